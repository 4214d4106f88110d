/*
 * Models one offer record decoded from JSON with kotlinx.serialization, holding optional client,
 * executor, approvement, communications, old executor and change record alongside required text,
 * photo and flag fields.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key for a field with a default decodes as null, while a missing key for any other
 * field makes decoding fail.
 */
@Serializable
data class ResponseChangedExecutorOffer (

    val id: Int,
    @SerialName("created_at")
    val createdAt: String,
    val title: String,
    val description: String,
    val cid: Int,
    val client: BoardUser? = null,
    val executor: BoardUser? = null,
    @SerialName("address_desc")
    val addressDesc: String,
    val photos: List<ResponseOfferPhoto>,
    val approvement: ResponseOfferApprovement? = null,
    val datetime: String? = null,
    val communications: Communications? =null,
    val sig: String,
    @SerialName("suspicious_attempt")
    val suspiciousAttempt: Boolean,
    @SerialName("old_executor_rel")
    val oldExecutorRel: BoardUser? = null,
    @SerialName("change_record")
    val changeRecord: ChangeExecutorRecord? = null,
)
