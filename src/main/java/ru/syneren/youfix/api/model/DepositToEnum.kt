/*
 * Serializable enum for where a deposit goes; on the wire its values are the lowercase strings
 * "cash" and "card".
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DepositToEnum {
    @SerialName("cash")
    CASH,
    @SerialName("card")
    CARD
}
