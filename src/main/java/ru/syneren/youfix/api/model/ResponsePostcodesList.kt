/*
 * Wraps a postcode list response, where a missing postcodes key decodes to null instead of
 * failing.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponsePostcodesList(
    val postcodes: List<ResponsePostcode>? = null
)
