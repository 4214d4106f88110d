/*
 * Asks the merchant API which payment methods the session can use, keeps the requested ones it
 * allows and hands them to selectPaymentMethods. An empty match, or a request failure that maps to
 * a WellanorSdkException, is posted to exceptionLiveData.
 */
package app.payment

import errors.ErrorMapper as ExceptionMapper
import methods.PaymentMethod as PaymentMethodData
import nv.Result
import com.wellanor.sdk.ui.api.exceptions.WellanorSdkException

internal suspend fun PaymentViewModel.loadAvailablePaymentMethods(
    sessionToken: String,
    paymentMethods: List<PaymentMethodData>
) {
    val result = cardRepository.repository.merchant.getAvailablePaymentMethods(sessionToken)

    when (result) {
        is Result.Success -> {
            // Keep only the requested methods that are available
            val availableMethods = paymentMethods.filter { result.value.contains(it.paymentMethod) }
            // On an empty match, this.paymentMethods keeps its earlier value and nothing is
            // selected.
            if (availableMethods.isEmpty()) {
                exceptionLiveData.postValue(WellanorSdkException.RequestedPaymentMethodsAreUnavailable())
                return
            }
            // filter keeps the order of the requested list, and that order is what gets stored and
            // selected.
            this.paymentMethods = availableMethods
            selectPaymentMethods(availableMethods)
        }

        is Result.Failure -> {
            // A mapped error that is not an WellanorSdkException throws here instead of being
            // posted to sdkError.
            val sdkException = ExceptionMapper.toException(result.exception) as? WellanorSdkException
                ?: throw IllegalStateException("Exception can not be mapped")
            exceptionLiveData.postValue(sdkException)
        }
    }
}
