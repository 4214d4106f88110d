/*
 * Runs a payment once the view exists: after a 500 ms delay it copies a token, input data and
 * payment method data from the fragment arguments into a shared view model and starts the payment
 * routine that matches the input type. It then observes the view model state. A failure goes to
 * the activity's PaymentCallback. A Success2 state is passed to the activity's event listener, and
 * a GarteVioFragment showing the returned URL is added through the activity's navigator. The host
 * activity must implement all three interfaces, and onDestroyView cancels the delayed launch if it
 * has not run yet.
 */
package payment.mobile

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.payment.BankCardViewModel
import app.payment.PayPalInputData as BankPaymentInput
import app.payment.BankCardInputData
import app.payment.CardTokenInputData as CardPaymentInput
import app.payment.FragmentNavigator as HostActivityNavigator
import com.wellanor.sdk.ui.scenario.payment.PaymentCallback
import app.payment.EventListener as PaymentIntermediateResultSubscriber
import app.payment.PaymentViewModelFactory
import app.payment.SerializableModel
import app.payment.add
import app.payment.payByWallet
import app.payment.payCoroutine
import app.payment.PayWithTokenViewModelContinuation
import app.payment.getAvailableScreenHeight
import app.gartevio.GarteVioFragment
import methods.TokenPayment as BankPaymentMethodData
import di.DependencyProvider as Environments
import methods.BankCardPayment as GooglePayPaymentMethodData
import methods.PaymentMethod as PaymentMethodData
import methods.PayPalPayment as WalletPaymentMethodData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mx.youfix.client.R

internal class MobilePaymentFragment : Fragment() {

    /**
     * Each argument is read lazily, so the first read happens in launchPayment. A missing key or a
     * value of the wrong type throws IllegalStateException at that point.
     */
    private val environments by lazy { arguments?.getSerializable("arg_environments") as? Environments ?: error("Environments is not provided") }
    private val mobileToken by lazy { arguments?.getString("arg_mobile_token") ?: error("Mobile is not provided") }
    private val paymentInputData by lazy { arguments?.getSerializable("arg_mobile_payment_input_data") as? SerializableModel ?: error("PaymentInputData is not provided") }
    private val paymentMethodData by lazy { arguments?.getSerializable("arg_mobile_payment_data") as? PaymentMethodData ?: error("PaymentMethodData is not provided") }
    /**
     * Assigned in onAttach, so it is always set before any state event can reach handleEvent.
     */
    private lateinit var paymentCallback: PaymentCallback
    /**
     * Built with PaymentViewModelFactory from the environments argument and scoped to this
     * fragment through ViewModelProvider.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, PaymentViewModelFactory(environments)).get(BankCardViewModel::class.java)
    }
    /**
     * Both activity casts are lazy, so a host lacking an interface fails only when the first
     * Success2 state arrives.
     */
    private val hostNavigator by lazy {
        activity as? HostActivityNavigator
            ?: error("Parent activity does not implement HostActivityNavigator")
    }
    private val intermediateResultSubscriber by lazy {
        activity as? PaymentIntermediateResultSubscriber
            ?: error("Parent activity does not implement PaymentIntermediateResultSubscriber")
    }
    /**
     * Main-looper handler used only to delay launchPayment. The runnable is kept in a field so
     * onDestroyView can remove exactly this callback.
     */
    private val launchHandler = Handler(Looper.getMainLooper())
    private val launchRunnable = Runnable { launchPayment() }

    /**
     * The view model's pendingToken, bankCard and pendingResult are set before dispatching. The
     * `when` then switches on bankCard, so the input type decides which payment routine runs.
     */
    private fun launchPayment() {
        viewModel.apply {
            pendingToken = mobileToken
            bankCard = paymentInputData
            pendingResult = paymentMethodData
            // Each kind of input data expects its own kind of payment method data
            when (val input = bankCard) {
                is BankCardInputData -> {
                    // A mismatched pair throws before any coroutine starts. For example,
                    // BankCardInputData arriving with any method data other than
                    // GooglePayPaymentMethodData throws here.
                    val paymentData = pendingResult as? GooglePayPaymentMethodData
                        ?: error("Wrong paymentMethodData received")
                    // Each branch launches in viewModelScope on the main dispatcher, so the
                    // payment coroutine is tied to the view model's lifetime rather than the
                    // view's.
                    viewModelScope.launch(Dispatchers.Main) {
                        payCoroutine(paymentData, input)
                    }
                }
                is BankPaymentInput -> {
                    val paymentData = pendingResult as? WalletPaymentMethodData
                        ?: error("Wrong paymentMethodData received")
                    viewModelScope.launch(Dispatchers.Main) {
                        payByWallet(paymentData, input)
                    }
                }
                is CardPaymentInput -> {
                    val paymentData = pendingResult as? BankPaymentMethodData
                        ?: error("Wrong paymentMethodData received")
                    viewModelScope.launch(Dispatchers.Main) {
                        PayWithTokenViewModelContinuation(this@apply, paymentData, input).execute()
                    }
                }
            }
        }?.also {
            // Registered after the launch and bound to viewLifecycleOwner, so the observer is
            // dropped when the view is destroyed.
            viewModel.state.observe(viewLifecycleOwner) {
                handleEvent(it)
            }
        }
    }

    /**
     * Only Failure and Success2 are handled. Any other ViewState is ignored.
     */
    private fun handleEvent(event: BankCardViewModel.ViewState) {
        when (event) {
            is BankCardViewModel.ViewState.Failure -> paymentCallback.onFailure(
                event.exception,
                event.last4Digits
            )
            is BankCardViewModel.ViewState.Success2 -> {
                // The intermediate result reaches the activity before navigation starts.
                intermediateResultSubscriber.onEvent(event.intermediateResultState)
                // The new fragment receives the URL under "ARG_URL", and replaceCurrent = false is
                // passed to the navigator.
                hostNavigator.add(
                    GarteVioFragment().apply {
                        arguments = Bundle().also {
                            it.putString("ARG_URL", event.url)
                        }
                    },
                    replaceCurrent = false,
                )
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context here is the host activity, so a missing PaymentCallback fails at attach time
        // rather than on the first failure.
        paymentCallback = context as? PaymentCallback
            ?: error("Activity doesn't implement PaymentCallback")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_mobile_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container's height is set to getAvailableScreenHeight before the delayed launch is
        // posted.
        view.findViewById<ConstraintLayout>(R.id.container).run {
            layoutParams = layoutParams.apply {
                height = getAvailableScreenHeight(this@run)
            }
            launchHandler.postDelayed(launchRunnable, 500)
        }
    }

    override fun onDestroyView() {
        // The callback is removed before the view goes away because launchPayment reads
        // viewLifecycleOwner, which is unavailable once the view is destroyed.
        launchHandler.removeCallbacks(launchRunnable)
        super.onDestroyView()
    }

    companion object

}
