/*
 * Wraps one page of verification level requests. It is decoded from JSON with the limit and offset
 * that came back with that page.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list is read from the trust_level_requests key, and each element is decoded as a
 * ResponseUserVerificationLevelRequest.
 */
@Serializable
data class ResponseUserVerificationLevelRequestList(
    @SerialName("limit")
    val limit: Int,
    @SerialName("offset")
    val offset: Int,
    @SerialName("trust_level_requests")
    val trustLevelRequests: List<ResponseUserVerificationLevelRequest>,
)
