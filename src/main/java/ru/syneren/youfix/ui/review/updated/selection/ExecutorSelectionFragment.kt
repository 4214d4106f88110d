/*
 * A list of executor cards for an offer, from which one is picked. The presenter is resolved from
 * DI with Params, and sets executors and isLoading. The view state pushes these into the adapter
 * and the loading bar. A tap on a card calls presenter.selectExecutor, and the presenter answers
 * through this fragment as router. It can open rating for an executor, open rate-or-report for a
 * respond, or restart the back stack on the offer. The executor source is passed to the adapter,
 * and pull-to-refresh is switched off.
 */
package ru.syneren.youfix.ui.review.updated.selection

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsFlow
import app.listing.FragmentBinding
import app.offers.list.TaskTab
import app.ui.base.ToolbarFragment
import app.ui.binding.AppBarContentBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.serialization.Serializable
import mvp.toScreen
import mx.youfix.client.R
import navigation.fragmentScreen
import org.kodein.di.direct
import org.kodein.di.instance
import review.ExecutorCardItem
import review.ExecutorSelectionAdapter
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import ru.syneren.youfix.ui.review.updated.rate.RateExecutorFragment
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import selection.ExecutorSelectionPresenter
import selection.ExecutorSelectionView
import selection.ExecutorsState
import selection.ReportDialogView

/**
 * The offer's executors to pick the one to rate: from the responds, or from the responds that asked
 * for a rating.
 */
class ExecutorSelectionFragment :
    ToolbarFragment<ExecutorsState, ReportDialogView, ExecutorSelectionView, ExecutorSelectionPresenter, ExecutorSelectionFragment.Args>(),
    ExecutorSelectionView {

    /**
     * Serializable because it travels inside Args; the same object is the presenter's DI argument.
     */
    @Serializable
    data class Params(
        val offer: Offer,
        val responds: List<Respond>,
        val executorSource: ExecutorSource,
    ) {
        /**
         * Passed to the adapter, which receives whether the cards come from responds or from rate
         * requests.
         */
        enum class ExecutorSource { RESPONDS, RATE_REQUESTS }
    }

    @Serializable
    data class Args(
        val params: Params,
    ) : FragmentBinding<ExecutorSelectionFragment>()

    /**
     * Bound to requireView(), so the binding is usable only while the fragment has a view.
     */
    private val viewBinding by viewBinding { fragment: Fragment -> AppBarContentBinding.bind(fragment.requireView()) }

    override val router: ExecutorSelectionView get() = this
    override val argsSerializer = Args.serializer()

    /**
     * Created on first use in initViews on the main thread, hence no locking; one adapter serves
     * the fragment for its lifetime.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ExecutorSelectionAdapter(direct.instance(), presenter::selectExecutor, args.params.executorSource)
    }

    override fun getLayoutId(): Int = R.layout.fragment_executor_selection_from_responds

    override fun getViewMethods(): ReportDialogView = object : ReportDialogView {
        override fun dismiss() {
            // Dismisses every DialogFragment in the child manager, not only a report dialog.
            childFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): ExecutorSelectionPresenter =
        direct.instance(arg = args.params)

    override fun initViews() {
        with(viewBinding) {
            // The labelled this is needed because inside with the receiver is the binding, whose
            // toolbar is assigned to the fragment before super.initViews().
            this@ExecutorSelectionFragment.toolbar = toolbar
            super.initViews()
            // The app bar is padded for the status bar and the content for the navigation bar.
            appBarLayout.applyInsetter { type(statusBars = true) { padding() } }
            contentContainer.root.applyInsetter { type(navigationBars = true) { padding() } }
            contentContainer.list.layoutManager = LinearLayoutManager(requireContext())
            contentContainer.list.adapter = adapter
            // Pull-to-refresh is disabled; the list changes only when the presenter sets
            // executors.
            contentContainer.refreshLayout.isEnabled = false
        }
    }

    override fun createViewState(): ExecutorsState = object : ExecutorsState {
        // Each new list replaces the adapter's items as a whole.
        override var executors: List<ExecutorCardItem> by observable { items: List<ExecutorCardItem> ->
            adapter.items = items
        }
        override var isLoading: Boolean by observable { loading: Boolean ->
            viewBinding.contentContainer.loadingBar.isVisible = loading
        }
    }

    override fun markExecutorSelected(offer: Offer, executor: OfferActor, doSelect: Boolean) {
        // Rating is opened with the TASK_COMPLETION flow, and doSelect is passed as the last
        // Params value.
        ciceroneRouter.navigateTo(fragmentScreen(RateExecutorFragment.Args(
            RateExecutorFragment.Params(offer, executor, AnalyticsFlow.TASK_COMPLETION, doSelect)
        )))
    }

    override fun markRespondSelected(offer: Offer, respond: Respond, doSelect: Boolean) {
        // After rating, the destination is the offer, and doSelect becomes isReviewRequested.
        ciceroneRouter.navigateTo(fragmentScreen(RateOrReportExecutorFragment.Args(
            RateOrReportExecutorFragment.Params(
                offer = offer,
                respond = respond,
                afterRateDestination = RateOrReportExecutorFragment.Params.AfterRateDestination.OFFER,
                referrer = AnalyticsFlow.TASK_COMPLETION,
                isReviewRequested = doSelect
            )
        )))
    }

    override fun refreshOffer(offerId: Int) {
        // newRootChain replaces the back stack: the client's current tasks are at the root and the
        // offer card is on top, so back from the offer lands on the list. The id is wrapped as a
        // Global offer id.
        ciceroneRouter.newRootChain(
            UserMenuArgs.ClientTasks(MyTasksClientFragment.Args(TaskTab.CURRENT)).toScreen(),
            OfferFragment.Args(OfferId.Global(offerId)).toScreen()
        )
    }
}
