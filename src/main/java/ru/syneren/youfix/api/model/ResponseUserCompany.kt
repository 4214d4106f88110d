/*
 * Describes a user's company: a name, a logo and an rfc, plus an optional postcode, address and
 * document photos.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseUserCompany(
    val name: String,
    @SerialName("logo_photo")
    val logoPhoto: String,
    val rfc: String,
    val postcode: String? = null,
    val address: ResponseAddress? = null,
    @SerialName("address_document_photo")
    val addressDocumentPhoto: String? = null,
    @SerialName("tax_document_photo")
    val taxDocumentPhoto: String? = null,
)
