package com.ixrevan.sns.core.data.model

/**
 * One tracked event as sent to the verification server: its path, UTC time and payload.
 */
data class SNSTrackEvents(
    val activity: String,
    val timestamp: String,
    val payload: Map<String, Any>?,
)
