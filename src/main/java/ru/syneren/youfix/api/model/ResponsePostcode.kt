/*
 * Decoded postcode record; all four strings are required, so a missing key fails decoding.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponsePostcode(
    val postcode: String,
    val colony: String,
    val area: String,
    val state: String
)
