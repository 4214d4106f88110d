package app.payment

/** An accepted payment: its transaction and the page (3-D Secure) the user is sent to, if any. */
data class PaymentResultData(val transactionId: String, val redirectUrl: String?)
