package com

/** The errors of the payment code, as it maps HTTP and network failures and rejects bad input. */
sealed class PaymentError(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    class BadRequest(message: String) : PaymentError(message)

    class Unauthorized(val paymentId: String) : PaymentError("Unauthorized payment $paymentId")

    class ServerError : PaymentError("Server error")

    class NetworkError : PaymentError("Network error")

    class InvalidStatus : PaymentError("Invalid payment status")

    class InvalidUrl(message: String) : PaymentError(message)

    class Message(message: String) : PaymentError(message)

    class Unknown(message: String?, cause: Throwable? = null) : PaymentError(message, cause) {
        constructor(cause: Exception) : this(cause.message, cause)
    }
}
