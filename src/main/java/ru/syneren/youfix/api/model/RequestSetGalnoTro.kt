/*
 * Serializable request body keyed by snake_case JSON names; only type is required, and every other
 * field defaults to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestSetGalnoTro(
    @SerialName("type")
    val type: Type,
    @SerialName("legal_name")
    val legalName: String? = null,
    @SerialName("first_name")
    val firstName: String? = null,
    @SerialName("last_name")
    val lastName: String? = null,
    @SerialName("rfc")
    val rfc: String? = null,
    @SerialName("postal_code")
    val postalCode: String? = null
) {
    @Serializable
    enum class Type {
        /**
         * The enum is encoded as the lowercase strings given here, not as its constant names.
         */
        @SerialName("individual") INDIVIDUAL,
        @SerialName("legal") LEGAL
    }
}
