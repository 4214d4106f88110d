/*
 * Carries a partial offer update: every field except sig defaults to null, so callers fill in only
 * what changes.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null fields equal their defaults, so kotlinx.serialization leaves them out when encoding unless
 * encodeDefaults is enabled.
 */
@Serializable
data class RequestUpdateBoardOffer(
    val title: String? = null,
    val description: String? = null,
    val cid: Int? = null,
    @SerialName("address_desc")
    val addressDesc: String? = null,
    @SerialName("photos_to_delete")
    val photosToDelete: List<String>? = null,
    @SerialName("files_to_delete")
    val filesToDelete: List<String>? = null,
    val approvement: OfferApprovement? = null,
    val sig: String,
)
