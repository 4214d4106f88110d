/*
 * Decodes optional executor and client average ratings from JSON.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both default to null, so absent keys still decode.
 */
@Serializable
data class ResponseAvgRatings(
  @SerialName("executor_avg_rating")
  val executorAvgRating: Double? = null,

  @SerialName("client_avg_rating")
  val clientAvgRating: Double? = null
)
