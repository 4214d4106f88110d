package com.wellanor.sdk.ui.scenario.payment

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.gartevio.GarteVioFragment
import app.payment.AnalyticsProvider
import app.payment.ContextHolder
import app.payment.EventListener
import app.payment.FragmentNavigator
import app.payment.IntermediateResult
import app.payment.PaymentMethodListener
import app.payment.PaymentMethodType
import app.payment.PaymentSuccessAction
import app.payment.PaymentViewModel
import app.payment.PaymentViewModel.BindingResult
import app.payment.PaymentViewModel.PaymentMethodState
import app.payment.PaymentViewModel.PaymentResult
import app.payment.PaymentViewModelFactory
import app.payment.checkSecurity
import app.payment.loadAvailablePaymentMethods
import app.payment.rootDetector
import app.payment.mobile.PaymentFragment
import app.payment.ui2.PaymentResultSuccessFragment
import app.payment.ui2.ResultFailFragment
import com.wellanor.sdk.ui.util.ui.view.CloseSdkBroadcastReceiver
import di.DependencyProvider
import di.DependencyResolver
import eh.Amount
import kotlinx.coroutines.launch
import methods.PaymentMethod

/**
 * The payment SDK's payment screen. Its [viewModel] keeps the payment: of the caller's ways to pay
 * ([EXTRA_PAYMENT_METHODS]) those the gateway offers are loaded, the payment form ([PaymentFragment]) takes the
 * selected one (chosen on [PaymentMethodsFragment] where several are offered), the processing step hands over the payment's intermediate result ([onEvent]) before the bank's
 * 3-D Secure page opens; that page decides the outcome by the address it returns to ([handleUrl]), a result
 * screen shows it, and closing that screen ends with RESULT_OK and the card's last four digits
 * (PaymentSuccessAction), or cancelled with the exception that stopped the payment ([finishWithError]).
 * The caller's extras: [EXTRA_MOBILE_TOKEN], [EXTRA_PAYMENT_METHODS] (required), [EXTRA_ENVIRONMENT].
 */
class PaymentActivity : AppCompatActivity(), FragmentNavigator, PaymentCallback, EventListener, PaymentMethodListener,
    GarteVioFragment.Result3dsCallback, PaymentResultSuccessFragment.CloseCallback, ResultFailFragment.CloseCallback {

    private val environment by lazy {
        intent.getSerializableExtra(EXTRA_ENVIRONMENT) as? DependencyProvider ?: DependencyProvider.PRODUCTION
    }

    private val mobileToken by lazy { intent.getStringExtra(EXTRA_MOBILE_TOKEN).orEmpty() }

    val viewModel: PaymentViewModel by lazy {
        ViewModelProvider(this, PaymentViewModelFactory(environment))[PaymentViewModel::class.java]
    }

    /** The root check's hold on this screen (checkSecurity): its context and the detector. */
    val navigator = lazy { ContextHolder(this) }
    val presenter = lazy { rootDetector(this, DependencyResolver.resolve(environment)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(AnalyticsProvider.INSTANCE.getAnalytics(this))
        lifecycle.addObserver(CloseSdkBroadcastReceiver.SubscribeListener(this, CloseSdkBroadcastReceiver(this)))
        viewModel.exceptionLiveData.observe(this) { finishWithError(it) }
        viewModel.paymentMethodLiveData.observe(this) { state ->
            when (state) {
                is PaymentMethodState.SinglePaymentMethod -> showPaymentForm(state.paymentMethod)
                is PaymentMethodState.DifferentPaymentMethods -> navigate(PaymentMethodsFragment().apply {
                    arguments = Bundle().apply { putSerializable("arg_payment_methods", state.paymentMethods) }
                }, false, false)
                // The screen that lets the user choose among several saved cards is not in the program: the first is taken.
                else -> viewModel.selectPaymentMethod(viewModel.paymentMethods!!.first())
            }
        }
        viewModel.paymentResultLiveData.observe(this) { result ->
            when (result) {
                is PaymentResult.PaymentSuccess -> navigate(PaymentResultSuccessFragment().apply {
                    arguments = resultArgs(result.orderId, result.lastFourDigits, result.paymentSystem, result.amount, result.merchantName)
                }, false, true)
                is PaymentResult.PaymentError -> navigate(ResultFailFragment().apply {
                    arguments = resultArgs(result.orderId, result.lastFourDigits, result.paymentSystem, result.amount, result.merchantName)
                }, false, true)
            }
        }
        viewModel.bindingResultLiveData.observe(this) { result ->
            when (result) {
                is BindingResult.BindingSuccess -> PaymentSuccessAction(this, result.lastFourDigits).invoke()
                is BindingResult.BindingError -> finishWithError(result.exception)
            }
        }
        if (savedInstanceState == null) {
            @Suppress("UNCHECKED_CAST")
            val methods = intent.getSerializableExtra(EXTRA_PAYMENT_METHODS) as ArrayList<PaymentMethod>
            lifecycleScope.launch { viewModel.loadAvailablePaymentMethods(mobileToken, methods) }
            lifecycleScope.launch { checkSecurity(mobileToken) }
        }
    }

    private fun showPaymentForm(paymentMethod: PaymentMethod) {
        navigate(PaymentFragment().apply {
            arguments = Bundle().apply {
                putString("arg_mobile_token", mobileToken)
                putSerializable("arg_payment_method", paymentMethod)
                putSerializable("arg_environments", environment)
            }
        }, false, false)
    }

    private fun resultArgs(orderId: String, card: String?, cardType: String?, amount: Amount, merchantName: String) = Bundle().apply {
        putString("PAYMENT_DATA_ORDER_ID", orderId)
        putString("PAYMENT_DATA_CARD_NUMBER", card)
        putString("PAYMENT_DATA_CARD_TYPE", cardType)
        putSerializable("PAYMENT_DATA_TOTAL_AMOUNT", amount.value)
        putSerializable("PAYMENT_DATA_CURRENCY", amount.currency)
        putString("PAYMENT_DATA_NAME", merchantName)
    }

    override fun navigate(fragment: Fragment, addToBackStack: Boolean, animated: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onEvent(bindingData: IntermediateResult) {
        viewModel.intermediateResult = bindingData
    }

    /** The way chosen on [PaymentMethodsFragment]: the caller's payment method in that row. */
    override fun onPaymentMethodSelected(paymentMethodType: PaymentMethodType) {
        val offered = (viewModel.paymentMethodLiveData.value as PaymentMethodState.DifferentPaymentMethods).paymentMethods
        viewModel.selectPaymentMethods(listOf(viewModel.paymentMethods!![offered.indexOf(paymentMethodType)]))
    }

    override fun handleUrl(url: String): Boolean = viewModel.processPayment(url)

    override fun reportError(exception: Exception) = finishWithError(exception)

    override fun onCancel() = finish()

    override fun onFailure(exception: Exception, last4Digits: String?) = viewModel.handlePaymentError(exception, last4Digits)

    override fun onClose() {
        viewModel.postBindingResult(viewModel.paymentResultLiveData.value is PaymentResult.PaymentSuccess)
    }

    fun finishWithError(exception: Exception) {
        setResult(RESULT_CANCELED, Intent().putExtra("ARG_MOBILE_SDK_EXCEPTION", exception))
        finish()
    }

    companion object {
        const val EXTRA_MOBILE_TOKEN = "ARG_MOBILE_SDK_MOBILE_TOKEN"
        const val EXTRA_PAYMENT_METHODS = "ARG_MOBILE_SDK_PAYMENT_METHODS"
        const val EXTRA_ENVIRONMENT = "ARG_MOBILE_SDK_ENVIRONMENT"
    }
}
