/*
 * Request body pairing one offer id with a list of respond ids, mapped to snake_case JSON keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestAcceptForceMatchFewResponds(
    @SerialName("offer_id")
    val offerId: Int? = null,
    @SerialName("respond_ids")
    val respondIds: List<Int>? = null
)
