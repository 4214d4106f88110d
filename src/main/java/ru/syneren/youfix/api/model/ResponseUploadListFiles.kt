package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

// Upload file responses
@Serializable
data class ResponseUploadListFiles(val files: List<ResponseUploadServer>)
