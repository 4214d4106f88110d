/*
 * Carries a complaint as one field, items, which holds a list of strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestCreateComplaint(
    val items: List<String>
)
