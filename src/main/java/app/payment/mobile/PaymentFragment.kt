package app.payment.mobile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import app.payment.ActionCallback
import app.payment.AnalyticsProvider
import app.payment.BankCardInputData
import app.payment.CardTokenInputData
import app.payment.DelayedTaskScheduler
import app.payment.FragmentNavigator
import app.payment.PayPalInputData
import com.wellanor.sdk.ui.scenario.payment.PaymentCallback
import app.payment.PaymentModel
import app.payment.PaymentViewModel2
import app.payment.ProcessingListener
import app.payment.StatusResult
import app.payment.addFragment
import app.payment.hideKeyboard
import app.payment.getAvailableScreenHeight as keyboardHeight
import app.payment.navigateTo
import app.payment.ui.PanConfirmFragment as CardTokenDataFragment
import com.wellanor.sdk.ui.api.exceptions.WellanorSdkException
import com.wellanor.sdk.ui.payment_system.bankcard.requisites.RequisitesFragment
import com.wellanor.sdk.ui.util.FragmentScreenshotController
import com.wellanor.sdk.ui.util.analytics.AnalyticsHelper
import java.io.Serializable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import model.CardPaymentMethod
import model.Environments
import model.PayPalPaymentMethod
import model.PaymentMethod
import model.RequisitesPaymentMethod
import paypal.PayPalFragment
import payment.mobile.MobilePaymentFragment as ProcessingFragment
import mx.youfix.client.R

/**
 * Shows one payment method, binds order details and hands the collected input to
 * ProcessingFragment through the host navigator.
 */
class PaymentFragment : Fragment(), ProcessingListener, ActionCallback {
    companion object {
        private const val ARG_MOBILE_TOKEN = "arg_mobile_token"
        private const val ARG_PAYMENT_METHOD = "arg_payment_method"
        private const val ENV_TAG = "arg_environments"
    }

    private val paymentViewModel: PaymentViewModel2 = PaymentViewModel2()
    private val analytics: AnalyticsHelper by lazy {
        AnalyticsProvider.INSTANCE.getAnalytics(requireContext())
    }

    private lateinit var container: View
    private lateinit var saveCard: CheckBox
    private lateinit var payButton: View
    private lateinit var amount: TextView
    private lateinit var orderId: TextView
    private lateinit var merchantName: TextView
    private lateinit var callback: PaymentCallback

    private val environments: Environments by lazy {
        // Unchecked cast: a missing argument throws a cast exception on first use instead of a
        // readable error.
        arguments?.getSerializable(ENV_TAG) as Environments
    }
    private val timer: DelayedTaskScheduler by lazy { AnalyticsProvider.INSTANCE.getScheduler() }

    private val hostNavigator: FragmentNavigator by lazy {
        activity as? FragmentNavigator ?: error("Host activity does not implement HostActivityNavigator")
    }

    private val mobileToken: String by lazy {
        arguments?.getString(ARG_MOBILE_TOKEN) ?: error("Mobile token is not provided")
    }

    private val mobilePaymentData: PaymentMethod by lazy {
        arguments?.getSerializable(ARG_PAYMENT_METHOD) as? PaymentMethod
            ?: error("Payment method data is not provided")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement PaymentCallback; attaching to any other context throws here.
        callback = context as? PaymentCallback ?: error("Activity doesn't implement PaymentCallback")
        // Reading analytics here resolves the lazy, which needs a context, so it must not be read
        // before attach.
        lifecycle.addObserver(analytics)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_payment, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycle.addObserver(FragmentScreenshotController(this))

        // Reading mobileToken throws if the argument is absent; only a present but empty token
        // reaches reportError.
        if (mobileToken.isEmpty()) {
            callback.reportError(WellanorSdkException.IllegalState("Empty mobile token"))
            return
        }

        // Re-reads the argument instead of using mobilePaymentData so a missing value is reported
        // to the callback rather than thrown.
        val paymentData = arguments
            ?.getSerializable(ARG_PAYMENT_METHOD) as? PaymentMethod ?: run {
                callback.reportError(WellanorSdkException.IllegalState("Empty payment method data"))
                return@onViewCreated
            }

        container = view.findViewById(R.id.container)
        payButton = view.findViewById(R.id.pay_button)

        merchantName = view.findViewById(R.id.merchant_name)
        saveCard = view.findViewById(R.id.save_card)
        amount = view.findViewById(R.id.amount)
        orderId = view.findViewById(R.id.order_id)

        // Sizes the container from keyboardHeight so the inputs keep clear of the keyboard.
        container.updateLayoutParams {
            height = keyboardHeight(container)
        }

        val token = mobileToken

        when (paymentData) {
            is PayPalPaymentMethod -> {
                paymentViewModel.submitPayment(
                    mobileToken = token,
                    merchantId = paymentData.merchantId,
                    step = paymentData.step,
                    selectedPaymentMethodData = paymentData.selectedPaymentMethodData,
                    options = paymentData.options,
                )
                val email = paymentViewModel.customerInfo.email
                // postValue delivers on the main thread later, after observeViewModel has
                // registered, so the event is not lost.
                paymentViewModel.eventLiveData.postValue(PaymentViewModel2.PaymentEvent.PayPalEvent(email))
            }

            is RequisitesPaymentMethod -> {
                paymentViewModel.submitPayment(
                    mobileToken = token,
                    merchantId = paymentData.merchantId,
                    step = paymentData.step,
                    selectedPaymentMethodData = paymentData.selectedPaymentMethodData,
                    options = paymentData.options,
                )
                paymentViewModel.eventLiveData.postValue(PaymentViewModel2.PaymentEvent.NoneEvent)
            }

            is CardPaymentMethod -> {
                paymentViewModel.submitPayment(
                    mobileToken = token,
                    merchantId = paymentData.merchantId,
                    step = paymentData.step,
                    selectedPaymentMethodData = paymentData.selectedPaymentMethodData,
                    options = paymentData.options,
                )
                // Assumes at least one item; an empty list throws here. The token screen only
                // receives the last four PAN digits, e.g. "1234".
                val item = paymentData.items[0]
                val card = item.card
                val digits = card.pan.takeLast(4)
                paymentViewModel.eventLiveData.postValue(PaymentViewModel2.PaymentEvent.TokenEvent(digits))
            }
        }

        payButton.setOnClickListener { onPayClicked(it) }
        view.findViewById<View>(R.id.cancel_button).setOnClickListener { onCancelClicked(it) }

        // Fail the payment once the mobile token's lifespan runs out
        timer.schedule {
            callback.reportError(WellanorSdkException.Timeout("Token lifespan expired"))
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        paymentViewModel.eventLiveData.observe(viewLifecycleOwner) { onViewStateChanged(it) }
        paymentViewModel.stateLiveData.observe(viewLifecycleOwner) { bindDetails(it) }
    }

    private fun onPayClicked(view: View) {
        hideKeyboard()
        submitPayment()
        // Tracked as success once the submit call returns, before processing has any result.
        analytics.analytics.onResult(StatusResult(StatusResult.Status2.SUCCESS))
    }

    private fun onCancelClicked(view: View) {
        callback.onCancel()
        analytics.analytics.onResult(StatusResult(StatusResult.Status2.CANCELLED))
    }

    private fun bindDetails(details: PaymentModel) {
        // The observer can fire after detach; without a context there is nothing to format.
        val context = context ?: return

        merchantName.text = details.merchantName
        val decimal = details.amount.value
        val currencyCode = details.amount.currency

        // Fixed US symbols keep the amount as e.g. 1,234.50 whatever the device locale.
        val numberFormat = DecimalFormat("#,##0.00")
        val formatSymbols = DecimalFormatSymbols(Locale.US)
        numberFormat.decimalFormatSymbols = formatSymbols
        amount.text = context.getString(R.string.amount_format, numberFormat.format(decimal), currencyCode.currencyCode)

        orderId.text = getString(R.string.order_id_format, details.orderId)
    }

    /**
     * Each event swaps the child screen that collects input; submitPayment later reads whichever
     * fragment sits in requisites_container.
     */
    private fun onViewStateChanged(newState: PaymentViewModel2.PaymentEvent?) {
        if (newState is PaymentViewModel2.PaymentEvent.NoneEvent) {
            saveCard.visibility = View.VISIBLE
            val requisitesFragment = RequisitesFragment()
            childFragmentManager.beginTransaction().replace(R.id.requisites_container, requisitesFragment, "RequisitesFragment").commit()
            return
        }

        if (newState is PaymentViewModel2.PaymentEvent.TokenEvent) {
            val cardTokenDataFragment = CardTokenDataFragment()
            val bundle = Bundle()
            bundle.putString("ARG_LAST_4_DIGITS", newState.panLast4Digits)
            cardTokenDataFragment.arguments = bundle
            addFragment(this, cardTokenDataFragment, "CardTokenDataFragment")
            return
        }

        if (newState is PaymentViewModel2.PaymentEvent.PayPalEvent) {
            val email = newState.email
            val payPalFragment = PayPalFragment()
            val bundle = Bundle()
            bundle.putString("arg_email", email)
            payPalFragment.arguments = bundle
            addFragment(this, payPalFragment, "PayPalFragment")
        }
    }

    private fun submitPayment() {
        // Clears every pending message on the scheduler handler, including the token-expiry
        // timeout, so it cannot fire once processing starts.
        timer.handler?.removeCallbacksAndMessages(null)
        val currentFragment = childFragmentManager.findFragmentById(R.id.requisites_container)

        val inputData: Serializable
        val screen: Fragment

        if (currentFragment is RequisitesFragment) {
            val bankCard = currentFragment.collectRequisites()
            val cardNumber = bankCard.pan
            val expiryDate = bankCard.expiryDate
            val cvc = bankCard.cvc
            val saveCardFlag = saveCard.isChecked
            inputData = BankCardInputData(cardNumber, expiryDate, cvc, saveCardFlag)
            // Reset runs after the values are copied into BankCardInputData, so the sent data
            // keeps them.
            bankCard.reset()
            screen = ProcessingFragment()
            val bundle = Bundle()
            bundle.putSerializable("arg_mobile_payment_input_data", inputData)
            bundle.putSerializable(ENV_TAG, environments)
            bundle.putString(ARG_MOBILE_TOKEN, mobileToken)
            bundle.putSerializable("arg_mobile_payment_data", mobilePaymentData)
            screen.arguments = bundle
            // Not added to the back stack, so back from processing doesn't return to this form.
            hostNavigator.navigateTo(screen, addToBackStack = false)
            return
        }

        if (currentFragment is CardTokenDataFragment) {
            val cvv = currentFragment.input.text
            inputData = CardTokenInputData(cvv)
            screen = ProcessingFragment()
            val bundle = Bundle()
            bundle.putSerializable("arg_mobile_payment_input_data", inputData)
            bundle.putSerializable(ENV_TAG, environments)
            bundle.putString(ARG_MOBILE_TOKEN, mobileToken)
            bundle.putSerializable("arg_mobile_payment_data", mobilePaymentData)
            screen.arguments = bundle
            hostNavigator.navigateTo(screen, addToBackStack = false)
            return
        }

        // Any other or no fragment in the container aborts with an exception instead of
        // submitting.
        if (currentFragment !is PayPalFragment) error("Unknown requisites fragment")

        val cvv2 = currentFragment.input.text
        inputData = PayPalInputData(cvv2)
        screen = ProcessingFragment()
        val bundle2 = Bundle()
        bundle2.putSerializable("arg_mobile_payment_input_data", inputData)
        bundle2.putSerializable(ENV_TAG, environments)
        bundle2.putString(ARG_MOBILE_TOKEN, mobileToken)
        bundle2.putSerializable("arg_mobile_payment_data", mobilePaymentData)
        screen.arguments = bundle2
        hostNavigator.navigateTo(screen, addToBackStack = false)
    }

    /**
     * Entry point from outside the button; honours the same enabled state so incomplete input is
     * not submitted.
     */
    override fun perform() {
        if (payButton.isEnabled) submitPayment()
    }

    /**
     * Child screens report whether their input is complete; this is the only place that toggles
     * the pay button.
     */
    override fun onProcessingChanged(isFilled: Boolean) {
        payButton.isEnabled = isFilled
    }
}
