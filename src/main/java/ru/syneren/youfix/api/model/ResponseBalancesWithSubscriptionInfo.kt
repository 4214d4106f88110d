/*
 * Decodes a balance and free-respond count, with subscription details nested under the
 * subscription key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three properties lack defaults, so a missing key fails decoding.
 */
@Serializable
data class ResponseBalancesWithSubscriptionInfo(
  @SerialName("balance")
  val balance: Float,

  @SerialName("count_free_responds")
  val countFreeResponds: Int,

  @SerialName("subscription")
  val subscription: ResponseSubscriptionInfo,
)
