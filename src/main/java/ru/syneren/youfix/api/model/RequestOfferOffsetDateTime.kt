/*
 * Request body with a single required integer offset, which has no default value.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferOffsetDateTime(
  val offset: Int
)
