/*
 * Holds an offer's data as a kotlinx.serialization JSON object: a relevance window (timezone name,
 * start and finish dates, time strings), title, description, photo strings, an invoice flag and an
 * int cid, plus optional files, start price, address, aid and payment method.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case JSON keys; when decoding, only the fields with a null default may
 * be missing.
 */
@Serializable
data class RequestOfferAdd(
        @SerialName("timezone_name") val timezoneName: String,
        @SerialName("relevance_start_date") val relevanceStartDate: String,
        @SerialName("relevance_finish_date") val relevanceFinishDate: String,
        @SerialName("relevance_times") val relevanceTimes: List<String>,

        val invoice: Boolean,
        val files: List<RequestUploadFiles>? = null,
        val cid: Int,
        val title: String,
        @SerialName("start_price") val startPrice: Double? = null,
        val photos: List<String>,
        val description: String,
        val address: RequestAddress? = null,
        val aid: Int? = null,
        @SerialName("payment_method") val paymentMethod: RequestPaymentMethod? = null
)
