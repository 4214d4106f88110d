package app.payment

import com.google.gson.annotations.SerializedName

/** The card of a payment by a stored card's token: only its number is sent. */
data class CardDetails(@SerializedName("pan") val number: String)
