/*
 * Shows the offer behind a wake-up call and passes the user's answer on. initViews fills the
 * title, description and optional price from the Args and wires the two buttons to the presenter.
 * The presenter is built from the same Args and calls back into this fragment, which serves as its
 * router. navigateBack and openOffer move within the Cicerone stack, and exitApp closes the whole
 * activity.
 */
package ru.syneren.youfix.ui.offer

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import app.offer.category.WakeUpCallPresenter
import app.offer.category.WakeUpCallRouter
import app.offer.category.WakeUpCallState
import app.offer.category.WakeUpCallViewState
import app.offer.format.PriceInputType
import app.listing.FragmentBinding
import app.ui.base.BaseFragment2
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import navigation.fragmentScreen
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.model.WakeUpCall
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.offer.card.OfferFragment
import java.text.DecimalFormat

/**
 * A wake-up call: the offer it asks the contractor to take (title, description, price), accepted by
 * opening the offer card, declined as the decline strategy says (back, or out of the app).
 */
class WakeUpCallFragment :
    BaseFragment2<WakeUpCallViewState, WakeUpCallState, WakeUpCallRouter, WakeUpCallPresenter, WakeUpCallFragment.Args>(),
    WakeUpCallRouter {

    /**
     * Injected under the price-display tag and read only in initViews, where it turns the nullable
     * offerPrice into the text of the price row.
     */
    private val priceFormat: DecimalFormat by instance(tag = PriceInputType.PRICE_DOUBLE_DISPLAYING)

    override fun getLayoutId(): Int = R.layout.fragment_wake_up_call

    override val argsSerializer = Args.serializer()

    override val router: WakeUpCallRouter = this

    /**
     * The presenter gets both the call and the decline strategy, so the Args decide whether
     * declining later leads to navigateBack or exitApp.
     */
    override fun createPresenter(savedInstanceState: Bundle?): WakeUpCallPresenter =
        direct.instance(arg = WakeUpCallPresenter.Params(args.wakeUpCall, args.declineStrategy))

    override fun createViewState(): WakeUpCallViewState = object : WakeUpCallViewState {}

    override fun getViewMethods(): WakeUpCallState = object : WakeUpCallState {}

    override fun initViews() {
        super.initViews()
        val view = requireView()
        val call = args.wakeUpCall
        view.findViewById<TextView>(R.id.wakeUpCallTitle).text = call.offerTitle
        view.findViewById<TextView>(R.id.wakeUpCallDescription).text = call.offerDescription
        view.findViewById<TextView>(R.id.wakeUpCallPrice).apply {
            // A null price hides the row, and the next line then sets its text to null rather than
            // formatting anything.
            isVisible = call.offerPrice != null
            text = call.offerPrice?.let(priceFormat::format)
        }
        view.findViewById<Button>(R.id.wakeUpCallAccept).setOnClickListener { presenter.openOffer() }
        view.findViewById<Button>(R.id.wakeUpCallDecline).setOnClickListener { presenter.declineWakeUp() }
    }

    override fun navigateBack() {
        ciceroneRouter.exit()
    }

    override fun openOffer(offerId: Int) {
        // replaceScreen swaps this screen for the card instead of stacking on it, so going back
        // from the card skips the wake-up call.
        ciceroneRouter.replaceScreen(fragmentScreen(OfferFragment.Args(OfferId.Global(offerId))))
    }

    override fun exitApp() {
        // Finishing the host activity drops every screen it holds, not just this one.
        requireActivity().finish()
    }

    /**
     * kotlinx.serialization needs every property type here, including WakeUpCall and
     * DeclineStrategy, to be serializable as well.
     */
    @Serializable
    data class Args(
        val declineStrategy: WakeUpCallPresenter.DeclineStrategy,
        val wakeUpCall: WakeUpCall,
    ) : FragmentBinding<WakeUpCallFragment>()

    companion object
}
