/*
 * Pairs a ShortUserExecutor with a ResponsePortfolio, and decoding needs both keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ContactUser(
  val user: ShortUserExecutor,
  val portfolio: ResponsePortfolio,
)
