/*
 * Holds a document URL with its type code for kotlinx.serialization.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserDocument(
    val url: String,
    val type: Type
) {
    /**
     * Each constant is encoded as its SerialName string, such as "10" for _10.
     */
    @Serializable
    enum class Type {
        @SerialName("0")
        _0,

        @SerialName("10")
        _10,

        @SerialName("30")
        _30,

        @SerialName("40")
        _40
    }
}
