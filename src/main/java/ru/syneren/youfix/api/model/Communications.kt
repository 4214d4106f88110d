/*
 * Groups optional client, executor and result texts with a resolved flag for one entity,
 * serialized with kotlinx.serialization.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * entityId keeps its Kotlin name as the JSON key, and nullable fields left out of the JSON decode
 * as null.
 */
@Serializable
data class Communications(
  val entityId: Int,
  @SerialName("entity_type")
  val entityType: Int,
  @SerialName("client_text")
  val clientText: String? = null,
  @SerialName("executor_text")
  val executorText: String? = null,
  @SerialName("result_text")
  val resultText: String? = null,
  val resolved: Boolean? = null,
)
