/*
 * Request body nesting a RequestBoardOfferTemplate under the key offer_template, alongside sig and
 * an optional cid.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUpdateBoardOfferTemplate(
    @SerialName("offer_template") val offerTemplate: RequestBoardOfferTemplate,
    val sig: String,
    val cid: Int? = null,
)
