/*
 * Pairs a respond's integer id and status string with a required ShortUserExecutor.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseSearchRespond(
    val id: Int,
    val status: String,
    val executor: ShortUserExecutor
)
