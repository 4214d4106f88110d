/*
 * A fragment for a failed payment, built from fragment_result_fail. It checks its arguments, sizes
 * the content area to the available screen height and fills the merchant label and an embedded
 * PaymentDataFragment. Closing goes through CloseCallback, which the attaching context must
 * implement. An analytics observer from AnalyticsProvider is bound to the lifecycle on attach.
 */
package app.payment.ui2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.payment.AnalyticsProvider
import app.payment.getAvailableScreenHeight
import mx.youfix.client.R
import com.wellanor.sdk.ui.scenario.payment.PaymentDataFragment
import java.math.BigDecimal
import java.util.Currency

class ResultFailFragment : Fragment() {
    interface CloseCallback {
        fun onClose()
    }

    /**
     * The value is deferred until first read in onAttach, because requireContext() throws before
     * attachment.
     */
    val analyticsHelper = lazy { AnalyticsProvider.INSTANCE.getAnalytics(requireContext()) }

    lateinit var closeCallback: CloseCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CloseCallback) {
            closeCallback = context
        } else {
            // The check fails fast at attach time, which stops the close button from later
            // reaching an uninitialized closeCallback.
            throw IllegalStateException("Activity doesn't implement ResultFailFragment.CloseCallback")
        }
        lifecycle.addObserver(analyticsHelper.value)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_result_fail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.close_button).setOnClickListener { closeCallback.onClose() }

        val layout = view.findViewById<ConstraintLayout>(R.id.content_layout)
        val layoutParams = layout.layoutParams
        // The height comes from getAvailableScreenHeight; reassigning the params applies the
        // change.
        layoutParams.height = getAvailableScreenHeight(layout)
        layout.layoutParams = layoutParams

        // Order id, amount, currency and merchant name are mandatory, but the card number and card
        // type here may both be null and are passed on unchecked.
        val orderNumber =
            requireArguments().getString("PAYMENT_DATA_ORDER_ID") ?: throw IllegalStateException("There is no order id")
        val cardNumber = requireArguments().getString("PAYMENT_DATA_CARD_NUMBER")
        val cardType = requireArguments().getString("PAYMENT_DATA_CARD_TYPE")
        val amount = requireArguments().getSerializable("PAYMENT_DATA_TOTAL_AMOUNT") as BigDecimal?
            ?: throw IllegalStateException("There is no total amount")
        val currency = requireArguments().getSerializable("PAYMENT_DATA_CURRENCY") as Currency?
            ?: throw IllegalStateException("There is no currency")
        val merchantName = requireArguments().getString("PAYMENT_DATA_NAME")
            ?: throw IllegalStateException("There is no merchant name")

        view.findViewById<TextView>(R.id.merchant_name).text = merchantName

        // The cast assumes the inflated layout holds a PaymentDataFragment under this id and
        // throws otherwise.
        val paymentDataFragment = childFragmentManager.findFragmentById(R.id.payment_data_fragment) as PaymentDataFragment
        paymentDataFragment.showCardNumber(cardNumber)
        paymentDataFragment.showOrderNumber(orderNumber)
        paymentDataFragment.showCardType(cardType)
        paymentDataFragment.showTotalAmount(amount, currency)
    }

    companion object
}
