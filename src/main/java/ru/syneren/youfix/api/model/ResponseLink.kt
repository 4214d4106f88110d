/*
 * Holds a single required link string decoded from a serialized response.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseLink (
    val link: String
)
