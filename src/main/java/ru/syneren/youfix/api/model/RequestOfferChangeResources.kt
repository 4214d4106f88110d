/*
 * Serializable body pairing a required comment with an optional price, sent under the JSON key
 * added_price and null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferChangeResources(

    @SerialName("added_price")
    val addedPrice: Double? = null,
    val comment: String,

    )
