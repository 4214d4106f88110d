/*
 * Backs a sheet where the user picks a deferred payment method from a list they can search. The
 * view object keeps its query, cancel-button flag and list in store-backed properties, and the
 * list starts as the constructor's methods. Each query change cancels any pending search. A
 * non-empty query then filters the list on workContext after a short wait. A selection is handed
 * to the respond-state listener, and then the sheet is closed.
 */
package ru.syneren.youfix.ui.topup.dialog

import ui.topup.deferred.ChooseDeferredPaymentMethodView
import ui.topup.deferred.DismissableView
import ui.topup.deferred.PaymentMethodListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import app.ui.base.BasePresenter
import ru.syneren.youfix.domain.payments.DeferredPaymentMethod
import app.analytics.EventConsumer
import app.analytics.ScreenName

class ChooseDeferredPaymentMethodPresenter(
    deps: BasePresenter.Dependencies,
    private val paymentMethods: List<DeferredPaymentMethod>,
    private val workContext: CoroutineContext,
    private val analytics: EventConsumer
): BasePresenter<ChooseDeferredPaymentMethodView, PaymentMethodListener, DismissableView>(deps) {

    val view = object : ChooseDeferredPaymentMethodView {
        override var query: String? by store({ it::query }, null)
        override var isCancelBtnVisible: Boolean by store({ it::isCancelBtnVisible }, false)
        override var paymentMethods: List<DeferredPaymentMethod> by store(
            { it::paymentMethods },
            this@ChooseDeferredPaymentMethodPresenter.paymentMethods
        )
    }

    /**
     * Holds the running filter so the next keystroke can cancel it; without this, an older search
     * could finish late and overwrite the results for a newer query.
     */
    private var searchJob: Job? = null

    fun clearSearch() {
        view.query = ""
        view.isCancelBtnVisible = false
    }

    fun onSearchQueryChanged(query: CharSequence?) {
        searchJob?.cancel()
        // Null or blank input becomes null, and other input is trimmed, so "  visa " becomes
        // "visa" and "   " becomes null.
        val normalizedQuery = query?.takeIf { it.isNotBlank() }?.trim()?.toString()
        view.isCancelBtnVisible = normalizedQuery != null
        view.query = normalizedQuery
        if (normalizedQuery == null) {
            // An empty query restores the full list at once, with no delay.
            view.paymentMethods = paymentMethods
        } else {
            searchJob = launch {
                // debounce typing before filtering
                delay(300)
                val filteredPaymentMethods = withContext(workContext) {
                    // Matching is substring containment ignoring case, so "card" matches "Card" and
                    // "Credit card".
                    paymentMethods.filter { it.uiName.contains(normalizedQuery, ignoreCase = true) }
                }
                view.paymentMethods = filteredPaymentMethods
            }
        }
    }

    fun selectPaymentMethod(paymentMethod: DeferredPaymentMethod) {
        // If getRespondState returns null, no listener hears of the choice, but the sheet still
        // closes.
        getRespondState()?.onPaymentMethodSelected(paymentMethod)
        router?.closeSheet()
    }

    override fun onPaused() {
        super.onPaused()
        // The screen event is sent each time the presenter pauses, not when the sheet opens.
        analytics.track(ScreenName.SELECT_CASH_PROVIDER_SCREEN)
    }

    @Serializable
    data class Params(
        val paymentMethods: List<DeferredPaymentMethod>
    )
}
