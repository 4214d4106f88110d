/*
 * Names the offer to refund by its integer id, with an optional deposit target that defaults to
 * null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestRefund(
    @SerialName("offer_id")
    val offerId: Int,
    @SerialName("deposit_to")
    val depositTo: DepositToEnum? = null
)
