/*
 * Serializable request body for passport data, sent as passport, address_id, birthday and
 * nationality, each nullable with a null default, so callers may set any subset.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUpdatePassport(
    @SerialName("passport")
    val passport: String? = null,
    @SerialName("address_id")
    val addressId: Int? = null,
    @SerialName("birthday")
    val birthday: String? = null,
    @SerialName("nationality")
    val nationality: String? = null
)
