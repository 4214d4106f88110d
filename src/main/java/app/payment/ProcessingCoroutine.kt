package app.payment

import androidx.lifecycle.viewModelScope
import app.payment.ProcessingViewModel.ProcessingState
import java.util.Currency
import kotlinx.coroutines.launch
import nv.Result

/**
 * Binds the entered card at the gateway under the mobile token: on success the state is Completed with the
 * binding's intermediate result (last four digits, recurring id) and the bank's 3-D Secure page to open.
 */
fun ProcessingViewModel.startProcessing(
    mobileToken: String,
    currency: Currency,
    customer: Customer,
    merchantOrder: MerchantOrderInput?,
    cardAccount: Binding.CardAccount?,
    cardData: BindingInputData,
) {
    val last4Digits = cardData.pan.takeLast(4)
    viewModelScope.launch {
        when (val result = dependencies.repository.bindCard(mobileToken, Binding(currency, customer, merchantOrder, cardAccount), cardData)) {
            is Result.Success -> stateLive.value = ProcessingState.Completed(IntermediateResult(last4Digits, result.value.recurringId, true), result.value.redirectUrl)
            is Result.Failure -> stateLive.value = ProcessingState.Failed(result.exception)
        }
    }
}
