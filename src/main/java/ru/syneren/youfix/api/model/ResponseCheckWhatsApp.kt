/*
 * Decodes a serialized reply with one required boolean field named exists.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseCheckWhatsApp(
    val exists: Boolean
)
