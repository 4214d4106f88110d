/*
 * Bottom sheet that shows payment details: a total amount with its currency code, optional card
 * number and card type rows, and an order number. It inflates its layout in onCreateView. Each
 * show method looks its views up in the current view, so calls made before the view exists or
 * after it is gone do nothing. Callers push values in after creation, and the fragment keeps no
 * state of its own.
 */
package com.wellanor.sdk.ui.scenario.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale
import mx.youfix.client.R.id as R_id
import mx.youfix.client.R.layout as R_layout
import mx.youfix.client.R.string as R_string

class PaymentDataFragment : BottomSheetDialogFragment() {
    fun showTotalAmount(totalAmount: BigDecimal, currency: Currency) {
        context?.let { context ->
            view?.findViewById<TextView>(R_id.payment_data_total_amount)?.let {
                // With US symbols the pattern always uses a comma for grouping and a dot before
                // two decimals, whatever the device locale: 1234.5 becomes "1,234.50".
                val numberFormat = DecimalFormat("#,##0.00").apply { decimalFormatSymbols = DecimalFormatSymbols(
                    Locale.US) }
                it.text = context.getString(R_string.payment_data_total_amount_format, numberFormat.format(totalAmount), currency.currencyCode)
            }
        }
    }
    fun showCardNumber(cardNumber: String?) {
        val cardNumberText: TextView? = view?.findViewById(R_id.payment_data_card_number_text)
        val cardNumberLabel: TextView? = view?.findViewById(R_id.payment_data_card_number_label)
        val cardNumberIcon: View? = view?.findViewById(R_id.payment_data_card_number_icon)

        // A null or empty value hides the value, its label and its icon together, so the row
        // disappears rather than showing blank.
        if (cardNumber.isNullOrEmpty()) {
            cardNumberText?.visibility = View.GONE
            cardNumberLabel?.visibility = View.GONE
            cardNumberIcon?.visibility = View.GONE
        } else {
            cardNumberText?.text = getString(R_string.payment_data_card_number_format, cardNumber)
        }
    }
    fun showCardType(cardType: String?) {
        val cardTypeText: TextView? = view?.findViewById(R_id.payment_data_card_type_text)
        val cardTypeLabel: TextView? = view?.findViewById(R_id.payment_data_card_type_label)
        val cardTypeIcon: View? = view?.findViewById(R_id.payment_data_card_type_icon)

        if (cardType.isNullOrEmpty()) {
            cardTypeText?.visibility = View.GONE
            cardTypeLabel?.visibility = View.GONE
            cardTypeIcon?.visibility = View.GONE
        } else {
            cardTypeText?.text = cardType
        }
    }
    fun showOrderNumber(orderNumber: String?) {
        // A null order number leaves the text empty.
        view?.findViewById<TextView>(R_id.payment_data_order_number_text)?.text = orderNumber
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R_layout.fragment_payment_data, container, false)
}
