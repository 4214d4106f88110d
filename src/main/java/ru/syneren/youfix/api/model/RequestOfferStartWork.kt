/*
 * Request body with one optional geo field, which defaults to null when no position is given.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferStartWork(
  val geo: RequestGeo? = null
)
