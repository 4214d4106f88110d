package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * \"on_moderate\" - На модерации | \"on_revision\" - На доработке |
 \"deleted_by_moderator\" - Удалена администратором
 */
@Serializable
enum class ComplaintStatusEnum {
  /**
   * The JSON values are the snake_case strings, not the constant names; an unlisted status fails
   * decoding.
   */
  @SerialName("on_moderate")
  ONMODERATE,
  @SerialName("on_revision")
  ONREVISION,
  @SerialName("deleted_by_moderator")
  DELETEDBYMODERATOR
}
