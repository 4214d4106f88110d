/*
 * Serializable request body; @SerialName maps camelCase properties to snake_case keys such as
 * logo_photo. Only postcode, addressId and the two document photos are nullable with null
 * defaults, so callers may omit them; the rest are required.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestBoardUserCompanyUpdate(
    val name: String,
    @SerialName("logo_photo")
    val logoPhoto: String,
    val rfc: String,
    val postcode: String? = null,
    @SerialName("address_id")
    val addressId: Int? = null,
    @SerialName("address_document_photo")
    val addressDocumentPhoto: String? = null,
    @SerialName("tax_document_photo")
    val taxDocumentPhoto: String? = null,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("second_name")
    val secondName: String,
    val uid: Int,
)
