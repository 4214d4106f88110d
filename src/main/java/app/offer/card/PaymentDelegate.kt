/*
 * Bind step for the price card. It always shows the work cost. The cash payment rows and the total
 * to pay appear only when a cash payment is present. The cash title depends on the user role.
 */
package app.offer.card

import android.view.View
import app.ui.binding.ActualPaymentsBinding
import ru.syneren.youfix.entity.enums.UserRole
import mx.youfix.client.R
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as ItemHolder

internal val PaymentDelegate: ItemHolder<CardItem.Price, ActualPaymentsBinding>.() -> Unit = {
    bind {
        with(item) {
            binding.tvWorkCostValue.text = totalPrice.value
            binding.tvWorkCostTitle.text = totalPrice.title
            // Five rows are shown or hidden as one group, decided only by whether cachePayment is
            // null.
            val isVisible = cachePayment != null
            binding.tvTotalSumToPayValue.text = totalPrice.value
            listOf(
                binding.tvPaidByCashTitle,
                binding.tvPaidByCashValue,
                binding.tvPaymentLabel,
                binding.tvTotalSumToPayValue,
                binding.tvTotalSumToPayTitle
            ).forEach {
                it.visibility = if (isVisible) View.VISIBLE else View.GONE
            }

            val role = userRole
            // The cash title and value are written only when a role is known as well. The title
            // text is taken from the client or the contractor string.
            if (cachePayment != null && role != null) {
                val tvPaidByCashTitleText: Int = when (role) {
                    UserRole.CLIENT -> R.string.offer_card_client_actually_paid_by_cash
                    UserRole.CONTRACTOR -> R.string.offer_card_ex_actually_paid_by_cash
                }
                binding.tvPaidByCashTitle.setText(tvPaidByCashTitleText)
                binding.tvPaidByCashValue.text = cachePayment
            }
        }
    }
}
