/*
 * Serializable request body carrying an optional mailing id, defaulting to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestDeleteMailing(
    val id: Int? = null
) {
}
