package ru.syneren.youfix.entity.model

import org.threeten.bp.ZonedDateTime

/**
 * Where one file is uploaded to: the url, the form fields sent with the file, and when the link
 * stops working.
 */
data class UploadFileLink(
    val url: String,
    val properties: Map<String, String>,
    val expireAt: ZonedDateTime,
)
