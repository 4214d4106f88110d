/*
 * Serializable sig holder; sig falls back to null when JSON omits it.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseSig(
    val sig: String? = null
)
