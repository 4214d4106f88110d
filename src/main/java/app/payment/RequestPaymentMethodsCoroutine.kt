package app.payment

import bh.ExceptionMapper
import ch.PaymentMethodData
import com.wellanor.sdk.ui.api.exceptions.WellanorSdkException

internal suspend fun PaymentViewModel.loadAvailablePaymentMethods(
    sessionToken: String,
    paymentMethods: List<PaymentMethodData>
) {
    val result = paymentMethodsInteractor.repository.getAvailablePaymentMethods(sessionToken)

    when (result) {
        is AvailablePaymentMethodsResult.Success -> {
            // Keep only the requested methods that are available
            val availableMethods = paymentMethods.filter { result.methods.contains(it.paymentMethod) }
            // An empty intersection is posted as an error, and availablePaymentMethods keeps its
            // previous value.
            if (availableMethods.isEmpty()) {
                sdkError.postValue(WellanorSdkException.RequestedPaymentMethodsAreUnavailable())
                return
            }
            this.availablePaymentMethods = availableMethods
            showPaymentMethods(availableMethods)
        }

        is AvailablePaymentMethodsResult.Failure -> {
            // A mapped error that is not an WellanorSdkException throws here instead of being
            // posted to sdkError.
            val sdkException = ExceptionMapper.map(result.error) as? WellanorSdkException
                ?: throw IllegalStateException("Exception can not be mapped")
            sdkError.postValue(sdkException)
        }
    }
}
