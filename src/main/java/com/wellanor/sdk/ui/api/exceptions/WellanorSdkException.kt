package com.wellanor.sdk.ui.api.exceptions

/**
 * SDK exception
 */
sealed class WellanorSdkException : Exception {

    /**
     * Private constructors keep every subtype nested here, so a when over the sealed class stays
     * exhaustive.
     */
    private constructor(message: String) : super(message)

    private constructor(message: String, cause: Throwable) : super(message, cause)

    /**
     * Thrown when data is invalid
     */
    class InvalidData : WellanorSdkException {

        constructor(message: String) : super(message)

        constructor(message: String, cause: Throwable) : super(message, cause)
    }

    /**
     * Thrown on network connection failures
     */
    class NetworkConnection(message: String, cause: Throwable) : WellanorSdkException(message, cause)

    /**
     * Thrown when the service is unavailable
     */
    class ServiceUnavailable : WellanorSdkException {

        /**
         * The default message names the service; callers wanting detail use the constructor with a
         * cause.
         */
        constructor() : super("Acmepay service is unavailable")

        constructor(message: String, cause: Throwable) : super(message, cause)
    }

    /**
     * Thrown when the bank acquirer has declined a card binding.
     */
    class BindingDecline : WellanorSdkException("Bank acquirer rejected card binding")

    /**
     * Thrown when the bank acquirer has declined a payment
     */
    class PaymentDecline : WellanorSdkException {

        constructor() : super("Bank acquirer rejected payment")

        /**
         * The empty body adds nothing beyond the superclass call.
         */
        constructor(message: String, cause: Throwable) : super(message, cause) {
        }
    }

    /**
     * Thrown in security failures
     */
    class Security : WellanorSdkException {

        constructor(message: String) : super(message)

        constructor(message: String, cause: Throwable) : super(message, cause)
    }

    /**
     * Thrown when the request is unauthorized
     *
     * @param expiredToken expired authorization token
     */
    class Unauthorized internal constructor(
        expiredToken: String,
        message: String,
        cause: Throwable
    ) : WellanorSdkException(message, cause) {

        /**
         * The expired token is held privately and has no accessor, so it never leaves the
         * exception.
         */
        private val token: String = expiredToken
    }

    /**
     * Thrown when the SDK is in an illegal state
     */
    class IllegalState(message: String) : WellanorSdkException(message)

    /**
     * Thrown when a request times out
     */
    class Timeout(message: String) : WellanorSdkException(message)

    /**
     * Thrown when requested payment methods arent available
     */
    class RequestedPaymentMethodsAreUnavailable : WellanorSdkException {

        constructor() : super("Requested payment methods are unavailable")

        constructor(message: String, cause: Throwable) : super(message, cause)
    }

    /**
     * Only SDK code can build this; it always carries a cause.
     */
    class InternalError internal constructor(
        message: String,
        cause: Throwable
    ) : WellanorSdkException(message, cause)
}
