/*
 * Draft variant of the company-update body: name, logo photo, rfc and both person names stay
 * required, while postcode, address id and both document photos may be omitted.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional fields default to null. Under the default Json settings, a property still at its
 * default is left out of the encoded output.
 */
@Serializable
data class RequestUserCompanyUpdateDraft (
    val name : String,
    @SerialName("logo_photo")
    val logoPhoto : String,
    val rfc : String,
    val postcode : String? = null,
    @SerialName("address_id")
    val addressId : Int? = null,
    @SerialName("address_document_photo")
    val addressDocumentPhoto : String? = null,
    @SerialName("tax_document_photo")
    val taxDocumentPhoto : String? = null,
    @SerialName("first_name")
    val firstName : String,
    @SerialName("second_name")
    val secondName : String
)
