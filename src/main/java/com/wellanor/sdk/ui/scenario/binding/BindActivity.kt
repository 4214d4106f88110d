package com.wellanor.sdk.ui.scenario.binding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.gartevio.GarteVioFragment
import app.payment.ActionCallback
import app.payment.AnalyticsProvider
import app.payment.BindingInputData
import app.payment.BindingViewModel
import app.payment.CardPaymentViewModelFactory
import app.payment.CheckSecurityCoroutine
import app.payment.ContextHolder
import app.payment.EventListener
import app.payment.FragmentNavigator
import app.payment.IntermediateResult
import app.payment.PaymentListener
import app.payment.ProcessingListener
import app.payment.ReturnResultAction
import app.payment.SetResultAndFinishAction
import app.payment.rootDetector
import com.wellanor.sdk.ui.payment_system.bankcard.requisites.RequisitesFragment
import com.wellanor.sdk.ui.util.ui.view.CloseSdkBroadcastReceiver
import di.DependencyProvider
import di.DependencyResolver
import kotlinx.coroutines.launch
import ui.binding.result.BindingResultFailFragment
import ui.binding.result.BindingResultSuccessFragment

/**
 * The payment SDK's card binding screen. The card is entered on [RequisitesFragment]; next hands it to the
 * processing screen (payment2.PaymentFragment), which binds it at the gateway and hands over the binding's
 * intermediate result ([onEvent]) before the bank's 3-D Secure page opens; that page decides the outcome by
 * the address it returns to ([handleUrl]), a result screen shows it, and closing that screen hands the
 * outcome back to the caller (the last four digits and transaction id, or the exception).
 * The caller's extras: [EXTRA_MOBILE_TOKEN], [EXTRA_CURRENCY], [EXTRA_CUSTOMER] (required), [EXTRA_ENVIRONMENT],
 * [EXTRA_CARD_ACCOUNT], [EXTRA_MERCHANT_ORDER] (optional).
 */
class BindActivity : AppCompatActivity(), EventListener, GarteVioFragment.Result3dsCallback,
    BindingResultSuccessFragment.CloseCallback, BindingResultFailFragment.CloseCallback,
    FragmentNavigator, PaymentListener, ProcessingListener, ActionCallback {

    private val environment by lazy {
        intent.getSerializableExtra(EXTRA_ENVIRONMENT) as? DependencyProvider ?: DependencyProvider.PRODUCTION
    }

    val viewModel: BindingViewModel by lazy {
        ViewModelProvider(this, CardPaymentViewModelFactory(environment))[BindingViewModel::class.java]
    }

    /** The root check's hold on this screen (CheckSecurityCoroutine): its context, the detector, and how it closes. */
    val router = lazy { ContextHolder(this) }
    val processor = lazy { rootDetector(this, DependencyResolver.resolve(environment)) }

    /** Run when the screen closes as a dialog: it just ends, unless the root check set an error as its result. */
    var closeAction: () -> Any? = ::finish
    val bottomDialog = BottomDialog()

    inner class BottomDialog {
        fun dismiss() = closeAction()
    }

    /** Whether the card form is filled in (RequisitesFragment reports it). */
    private var requisitesFilled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(AnalyticsProvider.INSTANCE.getAnalytics(this))
        lifecycle.addObserver(CloseSdkBroadcastReceiver.SubscribeListener(this, CloseSdkBroadcastReceiver(this)))
        viewModel.viewStateLive.observe(this) { state ->
            show(if (state is BindingViewModel.ViewState.Done) BindingResultSuccessFragment() else BindingResultFailFragment())
        }
        viewModel.bindingResultLive.observe(this) { outcome ->
            when (outcome) {
                is BindingViewModel.BindingOutcome.Success -> SetResultAndFinishAction(this, outcome.last4Digits).invoke()
                is BindingViewModel.BindingOutcome.Failure -> ReturnResultAction(this, outcome.exception).invoke()
            }
        }
        if (savedInstanceState == null) show(RequisitesFragment())
        if (savedInstanceState == null) lifecycleScope.launch { CheckSecurityCoroutine(this@BindActivity, intent.getStringExtra(EXTRA_MOBILE_TOKEN).orEmpty())() }
    }

    override fun onProcessingChanged(isProcessing: Boolean) {
        requisitesFilled = isProcessing
    }

    /** Next on the card form: the entered card goes to the processing screen. */
    override fun perform() {
        val requisites = supportFragmentManager.findFragmentById(android.R.id.content) as? RequisitesFragment ?: return
        if (!requisitesFilled) return
        val card = requisites.collectRequisites()
        val inputData = BindingInputData(card.pan, card.expiryDate, card.cvc)
        card.reset()
        navigate(payment2.PaymentFragment().apply {
            arguments = Bundle().apply {
                putSerializable("arg_environments", environment)
                putString("arg_mobile_token", intent.getStringExtra(EXTRA_MOBILE_TOKEN))
                putSerializable("arg_currency", intent.getSerializableExtra(EXTRA_CURRENCY))
                putSerializable("arg_client", intent.getSerializableExtra(EXTRA_CUSTOMER))
                putSerializable("arg_card_account", intent.getSerializableExtra(EXTRA_CARD_ACCOUNT))
                putSerializable("arg_merchant_order", intent.getSerializableExtra(EXTRA_MERCHANT_ORDER))
                putSerializable("arg_binding_input_data", inputData)
            }
        }, false, true)
    }

    override fun navigate(fragment: Fragment, addToBackStack: Boolean, animated: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onEvent(bindingData: IntermediateResult) {
        viewModel.bindingData = bindingData
    }

    override fun handleUrl(url: String): Boolean = viewModel.processBinding(url)

    /** The processing screen failed: the failure screen shows it. */
    override fun onError(exception: Exception) {
        viewModel.onError(exception)
    }

    /** Cancel on the processing screen: the binding ends without a result. */
    override fun onSuccess() {
        finish()
    }

    override fun onClose() {
        viewModel.postBindingResult(viewModel.viewStateLive.value is BindingViewModel.ViewState.Done)
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        /** The gateway environment (a [DependencyProvider]) the binding runs against. */
        const val EXTRA_ENVIRONMENT = "ARG_MOBILE_SDK_ENVIRONMENT"
        const val EXTRA_MOBILE_TOKEN = "ARG_MOBILE_SDK_MOBILE_TOKEN"
        const val EXTRA_CURRENCY = "ARG_MOBILE_SDK_CURRENCY"
        const val EXTRA_CUSTOMER = "ARG_MOBILE_SDK_CUSTOMER"
        const val EXTRA_CARD_ACCOUNT = "ARG_MOBILE_SDK_CARD_ACCOUNT"
        const val EXTRA_MERCHANT_ORDER = "ARG_MOBILE_SDK_MERCHANT_ORDER"
    }
}
