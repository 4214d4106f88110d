/*
 * Holds one label in English, Spanish and Russian. Only eng is required when decoding, and the
 * others may be absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ComponentLabelL10n(
  val id: Int? = null,
  @SerialName("eng")
  val eng: String,
  @SerialName("esp")
  val esp: String? = null,
  @SerialName("rus")
  val rus: String? = null,
)
