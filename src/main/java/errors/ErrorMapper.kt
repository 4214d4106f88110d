package errors

import com.PaymentError
import com.wellanor.sdk.ui.api.exceptions.WellanorSdkException

/** Turns the errors the payment requests fail with into the SDK's own exceptions, as the SDK hands them back. */
object ErrorMapper {

    @JvmStatic
    fun toException(error: Exception): Exception = when (error) {
        is WellanorSdkException -> error
        is PaymentError.Unauthorized -> WellanorSdkException.Unauthorized(error.paymentId, error.message ?: "Unauthorized", error)
        is PaymentError.NetworkError -> WellanorSdkException.NetworkConnection(error.message ?: "Network error", error)
        is PaymentError.ServerError -> WellanorSdkException.ServiceUnavailable(error.message ?: "Server error", error)
        is PaymentError.BadRequest, is PaymentError.InvalidUrl, is PaymentError.InvalidStatus, is PaymentError.Message ->
            WellanorSdkException.InvalidData(error.message ?: "Invalid data", error)
        else -> WellanorSdkException.InternalError(error.message ?: "Internal error", error)
    }
}
