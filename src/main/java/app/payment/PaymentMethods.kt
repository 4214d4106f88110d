package app.payment

import com.google.gson.annotations.SerializedName

/** The payment methods the server offers for this merchant; each item names its type (e.g. "BANKCARD", "PAYPAL"). */
data class PaymentMethods(@SerializedName("items") val items: List<Item>) {
    data class Item(@SerializedName("type") val type: String)
}
