/*
 * Serializable body holding one required comment string; decoding fails if it is missing.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferChangeExecutorComment(
    val comment : String
)
