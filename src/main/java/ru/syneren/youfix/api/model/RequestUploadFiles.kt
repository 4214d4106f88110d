/*
 * Serializable payload holding a file's url, name and Float size; all three are required.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestUploadFiles(
    val url: String,
    val name: String,
    val size: Float
)
