/*
 * Wraps a JSON object's required addresses array; decoding fails without it.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOffersAddresses(
        val addresses: List<ResponseOffersAddress>
)
