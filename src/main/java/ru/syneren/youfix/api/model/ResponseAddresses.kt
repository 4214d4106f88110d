/*
 * Serializable wrapper for an address list, null when the field is absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseAddresses(
    val addresses: List<ResponseAddress>? = null
)
