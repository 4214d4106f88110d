/*
 * Serializable request body that pairs an id with its list of upload file entries.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are required, since neither has a default.
 */
@Serializable
data class RequestFileComponentValue(
    @SerialName("id")
    val id: Int,
    @SerialName("files")
    val files: List<RequestUploadFiles>
)
