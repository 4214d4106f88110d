/*
 * Describes an offer record decoded from JSON with kotlinx.serialization, carrying its text,
 * photos, participants, timestamps kept as raw strings, and an optional fail_record.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With the default decoder, input missing id, created_at, title, description, cid, address_desc,
 * photos, sig or suspicious_attempt fails to decode, while client, executor, approvement,
 * datetime, communications and fail_record become null.
 */
@Serializable
data class ResponseFailedOffer(
    @SerialName("id")
    val id: Int,

    @SerialName("created_at")
    val createdAt: String,

    @SerialName("title")
    val title: String,

    @SerialName("description")
    val description: String,

    @SerialName("cid")
    val cid: Int,

    @SerialName("client")
    val client: BoardUser? = null,

    @SerialName("executor")
    val executor: BoardUser? = null,

    @SerialName("address_desc")
    val addressDesc: String,

    @SerialName("photos")
    val photos: List<ResponseOfferPhoto>,

    @SerialName("approvement")
    val approvement: ResponseOfferApprovement? = null,

    @SerialName("datetime")
    val datetime: String? = null,

    @SerialName("communications")
    val communications: Communications? = null,

    @SerialName("sig")
    val sig: String,

    @SerialName("suspicious_attempt")
    val suspiciousAttempt: Boolean,

    @SerialName("fail_record")
    val failRecord: OfferFail? = null,
)
