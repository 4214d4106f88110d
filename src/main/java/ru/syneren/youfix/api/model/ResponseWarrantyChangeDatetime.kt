/*
 * Decodes one datetime-change record for a warranty; the datetime, signature and timestamps stay
 * unparsed strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is absent.
 */
@Serializable
data class ResponseWarrantyChangeDatetime (
    val id: Int,
    val oid: Int,
    val uid: Int,
    val wid: Int,
    val datetime: String,
    @SerialName("lifecycle_sig") val lifecycleSig: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String
)
