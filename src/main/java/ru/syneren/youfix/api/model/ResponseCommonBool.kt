/*
 * Holds a single boolean result decoded from a serialized response.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseCommonBool(
    val result: Boolean
)
