/*
 * Serializes the offers order type as the strings "my" or "all".
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OffersOrderType {
    @SerialName("my")
    MY,
    @SerialName("all")
    ALL
}
