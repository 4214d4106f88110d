/*
 * Models a payout record from JSON, tying a userId to its PayoutInfo and a status. createdAt stays
 * a raw string, while adminComment and commission fall back to null when missing.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Payout(
  @SerialName("id")
  val id: Int,
  @SerialName("created_at")
  val createdAt: String,
  @SerialName("status")
  val status: Status,
  @SerialName("amount")
  val amount: Float,
  @SerialName("comment")
  val comment: String,
  @SerialName("admin_comment")
  val adminComment: String? = null,
  @SerialName("commission")
  val commission: Double? = null,
  @SerialName("user_id")
  val userId: Int,
  @SerialName("payout_info")
  val payoutInfo: PayoutInfo,
) {

  /**
   * Status accepts only these three lowercase strings.
   */
  @Serializable
  enum class Status {

    @SerialName("created")
    CREATED,
    @SerialName("approved")
    APPROVED,
    @SerialName("rejected")
    REJECTED,
  }

}
