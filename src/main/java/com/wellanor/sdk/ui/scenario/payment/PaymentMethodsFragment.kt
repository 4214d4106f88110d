package com.wellanor.sdk.ui.scenario.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.payment.PaymentMethodAdapter
import app.payment.PaymentMethodListener
import app.payment.PaymentMethodType

/**
 * The payment SDK's choice among several ways to pay (the view model's DifferentPaymentMethods, given as
 * "arg_payment_methods"): a tapped row reports its way to the host activity, a [PaymentMethodListener].
 */
class PaymentMethodsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST")
        val types = requireArguments().getSerializable("arg_payment_methods") as ArrayList<PaymentMethodType>
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = PaymentMethodAdapter(types).apply {
                itemClickListener = { position: Int -> (activity as PaymentMethodListener).onPaymentMethodSelected(types[position]) }
            }
        }
    }
}
