/*
 * Serializable request body that holds one comment string as its only field.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestComment(
    val comment: String
)
