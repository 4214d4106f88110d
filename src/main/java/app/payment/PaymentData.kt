package app.payment

import com.google.gson.annotations.SerializedName

/** The transaction part of the gateway's answer to a payment request (see [PaymentResponse]). */
data class PaymentData(
    @SerializedName("id") val transactionId: String,
    @SerializedName("status") val status: String,
)
