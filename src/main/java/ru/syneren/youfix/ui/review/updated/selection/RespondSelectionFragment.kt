/*
 * Shows the responds to an offer as a list and lets the user call an executor, accept one, open a
 * respond card or go to reject feedback. The presenter is resolved from the DI container with this
 * screen's params. It feeds rows in through the view state's responds setter. Adapter click
 * callbacks forward to the presenter. The presenter then calls back into this fragment, which acts
 * as its own router, to show a call sheet or push a follow-up screen through the Cicerone router.
 */
package ru.syneren.youfix.ui.review.updated.selection

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsFlow
import app.ui.base.ToolbarFragment
import app.ui.binding.AppBarContentBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.serialization.Serializable
import app.listing.FragmentBinding
import mx.youfix.client.R
import navigation.fragmentScreen
import org.kodein.di.direct
import org.kodein.di.instance
import decoration.addDecoration
import app.belsaria.RespondItemDelegate
import app.belsaria.RespondItemMapper
import app.belsaria.RespondsContract
import ru.syneren.youfix.api.model.RespondAcceptJobRequest
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.ui.respond.RespondFragment
import ru.syneren.youfix.ui.respond.card.RespondPresenter
import ru.syneren.youfix.ui.review.updated.feedback.ExecutorFeedbackFragment
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import selection.PhoneCallView
import selection.RespondSelectionPresenter
import selection.RespondSelectionView
import selection.RespondsState
import app.ui.widgets.createCallActionsSheet
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * Implements RespondSelectionView itself, so navigation requests from the presenter land in the
 * override methods below.
 */
class RespondSelectionFragment :
    ToolbarFragment<RespondsState, PhoneCallView, RespondSelectionView, RespondSelectionPresenter, RespondSelectionFragment.Args>(),
    RespondSelectionView {

    /**
     * Carried inside Args. The referrer is passed unchanged to every follow-up screen opened from
     * here.
     */
    @Serializable
    data class Params(
        val offer: Offer,
        val responds: List<Respond>,
        val referrer: AnalyticsFlow,
    )

    @Serializable
    data class Args(
        val params: Params,
    ) : FragmentBinding<RespondSelectionFragment>()

    /**
     * Binds lazily against requireView(), so it is usable only while the fragment has a view.
     */
    private val viewBinding by viewBinding { fragment: Fragment -> AppBarContentBinding.bind(fragment.requireView()) }
    override fun getViewMethods(): PhoneCallView = phoneCallView

    /**
     * Returning this makes the fragment the presenter's navigation target.
     */
    override val router: RespondSelectionView get() = this
    private val mapper by instance<RespondItemMapper>()
    /**
     * Built on first use, from initViews or the state setter, with no locking. isCheck == true
     * turns a null flag into false.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        RespondItemDelegate(
            imageLoader = direct.instance(),
            onCallClick = { id, isCheck -> presenter.onCallExecutor(id, isCheck == true) },
            onRateClick = { id, isCheck -> presenter.onAcceptRequestClicked(id, isCheck == true) },
            onItemClick = presenter::onRespondOpened
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_executor_selection_from_responds

    override fun createPresenter(savedInstanceState: Bundle?): RespondSelectionPresenter {
        // The screen's params are the DI argument, so the presenter gets the same offer and
        // responds this fragment was opened with.
        return direct.instance(arg = args.params)
    }

    override fun initViews() {
        with(viewBinding) {
            // The toolbar from this binding is set before super.initViews() runs.
            this@RespondSelectionFragment.toolbar = toolbar
            super.initViews()

            // The status-bar inset pads the app bar and the navigation-bar inset pads the content,
            // so the list clears both system bars.
            appBarLayout.applyInsetter {
                type(statusBars = true) {
                    padding()
                }
            }
            contentContainer.root.applyInsetter {
                type(navigationBars = true) {
                    padding()
                }
            }

            contentContainer.list.layoutManager = LinearLayoutManager(requireContext())
            contentContainer.list.adapter = adapter
            // Pull-to-refresh is switched off for this list.
            contentContainer.refreshLayout.isEnabled = false

            val verticalMargin = resources.getDimensionPixelOffset(R.dimen.item_category_offset_vertical)
            val horizontalMargin = resources.getDimensionPixelOffset(R.dimen.standard_screen_horizontal_padding)

            // Every item gets the same four-side offsets. Two neighbouring items are therefore 2 ×
            // verticalMargin apart, for example 8px each side gives a 16px gap.
            contentContainer.list.addDecoration { _, outRect, _ ->
                outRect.set(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
            }
        }
    }

    /**
     * Assigning responds maps each ListItem through the mapper and replaces the adapter's whole
     * item list. An empty list clears it.
     */
    override fun createViewState(): RespondsState = object : RespondsState {
        override var responds: List<RespondsContract.ListItem> by observable { responds: List<RespondsContract.ListItem> ->
            adapter.items = responds.map { mapper.mapItem(it) }
        }
    }

    private val phoneCallView: PhoneCallView = object : PhoneCallView {
        override fun callExecutor(respondId: String) {
            // Opens the call actions sheet for the given respond id, using the fragment's logger.
            createCallActionsSheet(requireContext(), respondId, logger).show()
        }
    }

    /**
     * After rating, the user is sent to the OFFER destination.
     */
    override fun showAcceptDialog(offer: Offer, respond: Respond) {
        ciceroneRouter.navigateTo(
            fragmentScreen(
                key = null,
                args = RateOrReportExecutorFragment.Args(
                    RateOrReportExecutorFragment.Params(
                        offer = offer,
                        respond = respond,
                        afterRateDestination = RateOrReportExecutorFragment.Params.AfterRateDestination.OFFER,
                        referrer = args.params.referrer,
                        // Accepted only when an accept request exists and was not rejected
                        isReviewRequested = respond.acceptJobRequest?.let { it.status != RespondAcceptJobRequest.Status.REJECTED } ?: false
                    )
                )
            )
        )
    }

    /**
     * The parameter shadows the fragment's args property, so args below is the presenter-built
     * respond params and not this screen's Args.
     */
    override fun openRespondCard(args: RespondPresenter.Params) {
        ciceroneRouter.navigateTo(
            fragmentScreen(
                key = null,
                args = RespondFragment.Args(
                    args
                )
            )
        )
    }

    /**
     * Opens the feedback screen for the given actor, reusing this screen's referrer.
     */
    override fun showRejectDialog(offer: Offer, actor: OfferActor) {
        ciceroneRouter.navigateTo(fragmentScreen(
            key = null,
            args = ExecutorFeedbackFragment.Args(ExecutorFeedbackFragment.Params(
                offer,
                actor,
                args.params.referrer
            ))
        ))
    }

    /**
     * Serializer generated by kotlinx.serialization for Args, which includes the nested Params.
     */
    override val argsSerializer = Args.serializer()
}
