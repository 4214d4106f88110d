/*
 * Describes the JSON body of an offer update for kotlinx.serialization. Every property is nullable
 * and defaults to null, so an instance can carry any subset of fields.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName gives the price, relevance and payment fields snake_case JSON keys; the other
 * properties keep their Kotlin names.
 */
@Serializable
data class RequestOfferUpdate(
    val cid: Int? = null,
    val title: String? = null,
    @SerialName("start_price")
    val startPrice: Double? = null,
    val photos: List<String>? = null,
    val description: String? = null,
    val address: RequestAddress? = null,
    val aid: Int? = null,
    @SerialName("relevance_start_date")
    val relevanceStartDate: String? = null,
    @SerialName("relevance_finish_date")
    val relevanceFinishDate: String? = null,
    @SerialName("relevance_times")
    val relevanceTimes: List<String>? = null,
    val invoice: Boolean? = null,
    val files: List<RequestUploadFiles>? = null,
    @SerialName("payment_method")
    val paymentMethod: RequestPaymentMethod? = null,
)
