/*
 * Wraps the payout data under payout_data, so id and status sit one level deeper.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPayoutWellanorCallback(
    @SerialName("payout_data")
    val payoutData: RequestPayoutDataWellanorCallback
)
