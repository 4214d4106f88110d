package com.wellanor.sdk.ui.scenario.binding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.gartevio.GarteVioFragment
import app.payment.BindingViewModel
import app.payment.CardPaymentViewModelFactory
import app.payment.EventListener
import app.payment.IntermediateResult
import app.payment.ReturnResultAction
import app.payment.SetResultAndFinishAction
import com.wellanor.sdk.ui.util.ui.view.CloseSdkBroadcastReceiver
import di.DependencyProvider
import ui.binding.result.BindingResultFailFragment
import ui.binding.result.BindingResultSuccessFragment

/**
 * The payment SDK's card binding screen. Its [viewModel] keeps the binding: the processing step hands
 * over the binding's intermediate result ([onEvent]), the bank's 3-D Secure page decides the outcome by
 * the address it returns to ([handleUrl]), a result screen shows it, and closing that screen hands the
 * outcome back to the caller (the last four digits and transaction id, or the exception).
 */
class BindActivity : AppCompatActivity(), EventListener, GarteVioFragment.Result3dsCallback,
    BindingResultSuccessFragment.CloseCallback, BindingResultFailFragment.CloseCallback {

    val viewModel: BindingViewModel by lazy {
        val environment = intent.getSerializableExtra(EXTRA_ENVIRONMENT) as? DependencyProvider ?: DependencyProvider.PRODUCTION
        ViewModelProvider(this, CardPaymentViewModelFactory(environment))[BindingViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
    }

    override fun onEvent(bindingData: IntermediateResult) {
        viewModel.bindingData = bindingData
    }

    override fun handleUrl(url: String): Boolean = viewModel.processBinding(url)

    override fun onClose() {
        viewModel.postBindingResult(viewModel.viewStateLive.value is BindingViewModel.ViewState.Done)
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        /** The gateway environment (a [DependencyProvider]) the binding runs against. */
        const val EXTRA_ENVIRONMENT = "ARG_MOBILE_SDK_ENVIRONMENT"
    }
}
