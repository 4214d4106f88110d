package app.payment

import com.google.gson.annotations.SerializedName

/** The recurring data of a card binding request: the currency the card is bound in. */
data class CurrencyRequest(@SerializedName("currency") val currency: String)
