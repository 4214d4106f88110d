/*
 * Request body holding one integer offset, serialized under the key offset.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestWarrantyffsetDateTime (
    val offset: Int
)
