/*
 * Holds a preview's account type, decoded from JSON, where type must be cash, bonus or deposit.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseTransferAccountPreview(
    val type: Type
) {
    @Serializable
    enum class Type {
        @SerialName("cash")
        CASH,
        @SerialName("bonus")
        BONUS,
        @SerialName("deposit")
        DEPOSIT
    }
}
