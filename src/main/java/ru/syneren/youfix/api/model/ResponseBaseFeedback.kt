/*
 * Pairs a feedback id with a BaseUser; JSON must supply both.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseBaseFeedback(
    val id: Int,
    val user: BaseUser
)
