/*
 * Fragment that shows a payment-method card with a given title and shifts its separator and texts
 * by a horizontal padding. The view binding is created in onViewInitialized and dropped in
 * onDestroyView. The view methods and view state it hands to the base class are empty no-op
 * objects.
 */
package app.offer.payment

import android.view.ViewGroup
import app.listing.BaseViewModelFragment
import app.listing.BaseViewModelFragment.FragmentDependencies
import app.offer.form.OfferPaymentCallbacks
import app.offer.form.OfferPaymentOptions
import app.offer.form.OfferPaymentView
import app.offer.form.PlaceholderPresenter
import app.ui.binding.PaymentMethodCardBinding
import mx.youfix.client.R

/**
 * Компонент для способа оплаты
 */
class OfferPaymentComponent(
    deps: FragmentDependencies,
    override val presenter: PlaceholderPresenter,
    private val title: String,
    private val horizontalPadding: Int
) : BaseViewModelFragment<OfferPaymentOptions, OfferPaymentCallbacks,
    OfferPaymentView, PlaceholderPresenter>(deps),
    OfferPaymentView {

    /**
     * Non-null only between onViewInitialized and onDestroyView.
     */
    private var binding: PaymentMethodCardBinding? = null

    override fun layoutResId(): Int =
        R.layout.create_offer_payment_component

    override fun getViewMethods(): OfferPaymentCallbacks = NoopCallbacks()
    override fun getViewState(): OfferPaymentOptions = NoopOptions()
    override fun onStop(): OfferPaymentView = this

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewInitialized() {
        // view!! assumes the fragment view has already been created when this runs.
        binding = PaymentMethodCardBinding.bind(view!!)
        binding!!.run {

            // The cast assumes the separator sits in a parent whose layout params carry margins;
            // only the left margin becomes horizontalPadding.
            val layoutParams = separatorView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                horizontalPadding,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
            // Assigned back so the view applies the changed margins.
            separatorView.layoutParams = layoutParams
            // Only the right padding is replaced; the other sides keep their layout values.
            titleText.setPadding(
                titleText.paddingLeft,
                titleText.paddingTop,
                horizontalPadding,
                titleText.paddingBottom
            )
            paymentMethodText.setPadding(
                paymentMethodText.paddingLeft,
                paymentMethodText.paddingTop,
                horizontalPadding,
                paymentMethodText.paddingBottom
            )

            paymentMethodText.setPadding(
                paymentMethodText.paddingLeft,
                paymentMethodText.paddingTop,
                horizontalPadding,
                paymentMethodText.paddingBottom
            )

            titleText.text = title
        }
    }
}
