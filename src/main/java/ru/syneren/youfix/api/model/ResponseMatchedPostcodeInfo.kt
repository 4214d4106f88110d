/*
 * Postcode match result: four text fields are required, while missing coordinates stay null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseMatchedPostcodeInfo(
    val postcode: String,
    val colony: String,
    val area: String,
    val state: String,
    val latitude: Float? = null,
    val longitude: Float? = null
)
