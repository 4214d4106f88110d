/*
 * Request body for updating a user's company profile, encoded with kotlinx.serialization, where
 * multi-word properties are written under snake_case JSON keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is non-null and has no default, so decoding fails if any key is missing.
 */
@Serializable
data class RequestUserCompanyUpdate (
    val name : String,
    @SerialName("logo_photo")
    val logoPhoto : String,
    val rfc : String,
    val postcode : String,
    @SerialName("address_id")
    val addressId : Int,
    @SerialName("address_document_photo")
    val addressDocumentPhoto : String,
    @SerialName("tax_document_photo")
    val taxDocumentPhoto : String,
    @SerialName("first_name")
    val firstName : String,
    @SerialName("second_name")
    val secondName : String
)
