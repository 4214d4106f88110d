/*
 * Holds the merchant identifier decoded from the JSON key merchant_id.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseMerchantId(
    @SerialName("merchant_id")
    val merchantId: String
)
