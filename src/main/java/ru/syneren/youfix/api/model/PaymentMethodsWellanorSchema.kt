/*
 * Describes one payment method for JSON exchange with kotlinx.serialization, mapping snake_case
 * keys to Kotlin properties. Only id, name and category are required; the other fields fall back
 * to null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsWellanorSchema(
  @SerialName("id")
  val id: Int,
  @SerialName("name")
  val name: String,
  @SerialName("wellanor_name")
  val wellanorName: String? = null,
  @SerialName("icon")
  val icon: String? = null,
  @SerialName("category")
  val category: Category,
  @SerialName("bank_name")
  val bankName: String? = null,
  @SerialName("bank_code")
  val bankCode: String? = null,
) {

  @Serializable
  enum class Category {

    @SerialName("Cards")
    CARDS,
    @SerialName("Banking")
    BANKING,
    @SerialName("Cash over counter")
    CASH_OVER_COUNTER,
    /**
     * Category text is matched against these exact strings, including spaces and the slash.
     */
    @SerialName("ATM / Bank transfer")
    ATM_SLASH_BANK_TRANSFER,
    @SerialName("eWallet")
    EWALLET,
    @SerialName("Mobile Money")
    MOBILE_MONEY,
    @SerialName("eCurrency")
    ECURRENCY,
    @SerialName("OXXO Cash")
    OXXO_CASH,
  }

}
