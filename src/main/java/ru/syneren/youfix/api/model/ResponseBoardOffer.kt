/*
 * Carries one board offer decoded from JSON by kotlinx.serialization; SerialName maps snake_case
 * keys, and the five nullable properties default to null so their keys may be absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults, such as sig and photos, must appear in the JSON.
 */
@Serializable
data class ResponseBoardOffer(
    @SerialName(value = "id")
    val id: Int,
    @SerialName(value = "created_at")
    val createdAt: String,

    val title: String,
    val description: String,

    val cid: Int,

    val client: BoardUser? = null,
    val executor: BoardUser? = null,

    @SerialName(value = "address_desc")
    val addressDesc: String,
    val photos: List<ResponseOfferPhoto>,

    val approvement: ResponseOfferApprovement? = null,

    val datetime: String? = null,

    val communications: Communications? = null,

    val sig: String,

    @SerialName(value = "suspicious_attempt")
    val suspiciousAttempt: Boolean,

)
