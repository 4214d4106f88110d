/*
 * Serializable holder for just a payment method's name, under the key name.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsWellanorSimpleSchema(
  @SerialName("name")
  val name: String,
) {

}
