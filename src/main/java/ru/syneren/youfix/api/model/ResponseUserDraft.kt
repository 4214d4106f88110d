/*
 * Holds draft category ids and an address id; JSON may leave out either key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseUserDraft (
    val categoryIds: List<Int>? = null,
    val addressId: Double? = null
)
