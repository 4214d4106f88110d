/*
 * Holds a record typed individual or legal, with snake_case keys; fields besides the type default
 * to null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseGalnoTro(
    val type: Type,
    @SerialName("legal_name") val legalName: String?=null,
    @SerialName("first_name") val firstName: String?=null,
    @SerialName("last_name") val lastName: String?=null,
    val rfc: String?=null,
    @SerialName("postal_code") val postalCode: String?=null,
){
    /**
     * Travels as the lowercase strings individual and legal.
     */
    @Serializable
    enum class Type{
        @SerialName("individual")INDIVIDUAL,
        @SerialName("legal")LEGAL
    }

}
