package ru.syneren.youfix.entity.model

import org.threeten.bp.ZonedDateTime

/**
 * Where one file is uploaded to: the upload url, the form properties sent with the file, and when
 * the link expires.
 */
data class UploadFileLink(
    val url: String,
    val properties: Map<String, String>,
    val expireAt: ZonedDateTime
)
