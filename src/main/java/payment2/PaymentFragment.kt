/*
 * Shows a full-height processing screen. Half a second after the view is created, it starts
 * payment processing in a view model with values taken from the fragment arguments, then reacts to
 * the view model's state. A Completed state forwards its intermediate state to the host activity
 * and navigates to a web fragment carrying the state's URL. A Failed state reports its exception
 * to the listener. The host must implement PaymentListener, FragmentNavigator and EventListener,
 * and the arguments must hold the required keys, while card account and merchant order are
 * optional.
 */
package payment2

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
import app.payment.BindingInputData
import app.payment.CardPaymentViewModelFactory
import app.payment.EventListener
import app.payment.FragmentNavigator
import app.payment.PaymentListener
import app.payment.ProcessingViewModel
import app.payment.getAvailableScreenHeight
import app.payment.navigateTo
import app.payment.startProcessing
import app.gartevio.GarteVioFragment
import app.payment.Binding.CardAccount
import di.DependencyProvider as Environments
import app.payment.Customer
import app.payment.MerchantOrderInput as MerchantOrder
import mx.youfix.client.R
import java.util.Currency

internal class PaymentFragment : Fragment() {

    private lateinit var callback: PaymentListener
    /**
     * Required arguments are read lazily, so a missing or mistyped value throws only on first use,
     * when processing starts, and not when the fragment is created.
     */
    private val environments by lazy {
        (arguments?.getSerializable(EXTRA_ENVIRONMENTS) as? Environments)
                ?: throw IllegalStateException("Environments is not provided")
    }
    private val mobileToken by lazy {
        arguments?.getString(EXTRA_MOBILE_TOKEN)
                ?: throw IllegalStateException("MobileToken is not provided")
    }
    private val currency by lazy {
        (arguments?.getSerializable(EXTRA_CURRENCY) as? Currency)
                ?: throw IllegalStateException("Currency is not provided")
    }
    private val customer by lazy {
        (arguments?.getSerializable(EXTRA_CUSTOMER) as? Customer)
                ?: throw IllegalStateException("Customer is not provided")
    }

    /**
     * Optional: this is null when absent or of another type, and it is passed to processing as
     * null.
     */
    private val cardAccount by lazy {
        (arguments?.getSerializable(EXTRA_CARD_ACCOUNT) as? CardAccount)
    }

    private val merchantOrder by lazy {
        (arguments?.getSerializable(EXTRA_MERCHANT_ORDER) as? MerchantOrder)
    }

    private val bindingInputData by lazy {
        (arguments?.getSerializable(EXTRA_BINDING_INPUT_DATA) as? BindingInputData)
                ?: throw IllegalStateException("BindingInputData is not provided")
    }

    /**
     * The activity is checked only on the first Completed state, so a host missing this interface
     * fails at that point.
     */
    private val navigator by lazy {
        (activity as? FragmentNavigator)
                ?: throw IllegalStateException("Parent activity does not implement HostActivityNavigator")
    }
    private val intermediateResultSubscriber by lazy {
        (activity as? EventListener)
                ?: throw IllegalStateException("Parent activity does not implement BindingIntermediateResultSubscriber")
    }
    /**
     * Scoped to this fragment, so the same instance is returned across configuration changes;
     * building the factory forces the environments argument to be read.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, CardPaymentViewModelFactory(environments)).get(ProcessingViewModel::class.java)
    }
    private val startHandler = Handler(Looper.getMainLooper())
    /**
     * Posted to the main looper and removed in onDestroyView, so processing never starts for a
     * destroyed view.
     */
    private val startRunnable = Runnable { startObserving() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time rather than later, when a result needs reporting.
        callback = context as? PaymentListener ?: throw IllegalStateException("Activity doesn't implement BindingCallback")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fullscreenLayout: ConstraintLayout = view.findViewById(R.id.fullscreen_layout)
        // The layout height is fixed to the available screen height instead of the inflated value.
        val height = getAvailableScreenHeight(fullscreenLayout)
        val params = fullscreenLayout.layoutParams
        params.height = height
        fullscreenLayout.layoutParams = params

        // Processing starts after a 500 ms delay; leaving before then cancels it.
        startHandler.postDelayed(startRunnable, 500)
        view.findViewById<View>(R.id.cancel_button).setOnClickListener(::onCancelClicked)
    }

    override fun onDestroyView() {
        startHandler.removeCallbacks(startRunnable)
        super.onDestroyView()
    }

    private fun startObserving() {
        viewModel.startProcessing(mobileToken, currency, customer, merchantOrder, cardAccount, bindingInputData)
        // Observing through viewLifecycleOwner stops delivery when the view is destroyed, and
        // LiveData hands the current state to the new observer.
        viewModel.stateLive.observe(viewLifecycleOwner) { state -> handleState(state) }
    }

    private fun handleState(state: ProcessingViewModel.ProcessingState) {
        if (state is ProcessingViewModel.ProcessingState.Completed) {
            intermediateResultSubscriber.onEvent(state.intermediateState)
            navigator.navigateTo(
                GarteVioFragment().apply {
                    // The completed state's URL is the only argument passed to the next screen.
                    arguments = Bundle().apply { putString("ARG_URL", state.url) }
                },
                addToBackStack = true
            )
        } else if (state is ProcessingViewModel.ProcessingState.Failed) {
            callback.onError(state.exception)
        }
    }

    private fun onCancelClicked(view: View) {
        // Cancel is reported through onSuccess, not onError.
        callback.onSuccess()
    }

    companion object {
        private const val EXTRA_ENVIRONMENTS = "arg_environments"
        private const val EXTRA_MOBILE_TOKEN = "arg_mobile_token"
        private const val EXTRA_CURRENCY = "arg_currency"
        private const val EXTRA_CUSTOMER = "arg_client"
        private const val EXTRA_CARD_ACCOUNT = "arg_card_account"
        private const val EXTRA_MERCHANT_ORDER = "arg_merchant_order"
        private const val EXTRA_BINDING_INPUT_DATA = "arg_binding_input_data"
    }
}
