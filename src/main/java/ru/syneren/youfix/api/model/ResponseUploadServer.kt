/*
 * Holds an upload server reply: target URL, string properties, and an expiry kept as raw text.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseUploadServer(
    val url: String,
    val properties: Map<String, String>,
    @SerialName("expire_at")
    val expireAt: String,
)
