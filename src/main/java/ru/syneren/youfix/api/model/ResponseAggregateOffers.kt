/*
 * Maps a JSON object of seven required integer offer counts, each read from the snake_case key in
 * its SerialName annotation.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class ResponseAggregateOffers(
  @SerialName("on_moderate")
  val onModerate: Int,

  @SerialName("no_responds")
  val noResponds: Int,

  @SerialName("with_responds")
  val withResponds: Int,

  @SerialName("with_pre_matches")
  val withPreMatches: Int,

  @SerialName("finished_today")
  val finishedToday: Int,

  @SerialName("expired_today")
  val expiredToday: Int,

  @SerialName("complaints")
  val complaints: Int,
)
