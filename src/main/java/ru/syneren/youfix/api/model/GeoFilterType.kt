/*
 * Enum of geo filter kinds, each serialized under its SerialName string.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class GeoFilterType {
    /**
     * Only the SerialName strings are written and read, not the Kotlin constant names.
     */
    @SerialName("my_location") MYLOCATION,
    @SerialName("used_location") USEDLOCATION,
    @SerialName("default_location") DEFAULTLOCATION,
    @SerialName("none") NONE,
}
