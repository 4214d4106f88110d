/*
 * Serializable passport record where each field is nullable and defaults to null, so missing keys
 * still decode.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPassport(
        @SerialName("verified_in_base")
        val verifiedInBase: Boolean? = null,
        val passport: String? = null,

        @SerialName("address_id")
        val addressId: Int? = null,
        val birthday: String? = null,
        val nationality: String? = null
)
