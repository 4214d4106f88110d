package ru.syneren.youfix.ui.review.updated.selection

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsFlow
import app.ui.base.ToolbarFragment
import app.ui.binding.AppBarContentBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.Serializable
import app.listing.FragmentBinding
import mx.youfix.client.R
import navigation.fragmentScreen
import org.kodein.di.direct
import org.kodein.di.instance
import review.ExecutorCardItem
import review.ExecutorSelectionAdapter
import ru.syneren.youfix.api.model.RespondAcceptJobRequest
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.ui.review.updated.feedback.ExecutorFeedbackFragment
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import selection.ExecutorSelectionPresenter
import selection.ExecutorSelectionView
import selection.ExecutorsState
import selection.ReportDialogView

/**
 * The client picks which of the offer's executors to review: from its responds, or from the
 * executors who asked for a rating.
 */
class ExecutorSelectionFragment :
    ToolbarFragment<ExecutorsState, ReportDialogView, ExecutorSelectionView, ExecutorSelectionPresenter, ExecutorSelectionFragment.Args>(),
    ExecutorSelectionView,
    ReportDialogView {

    @Serializable
    data class Params(
        val offer: Offer,
        val responds: List<Respond>,
        val executorSource: ExecutorSource,
    ) {
        enum class ExecutorSource { RESPONDS, RATE_REQUESTS }
    }

    @Serializable
    data class Args(
        val params: Params,
    ) : FragmentBinding<ExecutorSelectionFragment>()

    private val viewBinding by viewBinding { fragment: Fragment -> AppBarContentBinding.bind(fragment.requireView()) }

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ExecutorSelectionAdapter(direct.instance(), presenter::selectExecutor, args.params.executorSource)
    }

    override val argsSerializer = Args.serializer()

    override val router: ExecutorSelectionView get() = this

    override fun getViewMethods(): ReportDialogView = this

    override fun getLayoutId(): Int = R.layout.fragment_executor_selection_from_responds

    override fun createPresenter(savedInstanceState: Bundle?): ExecutorSelectionPresenter =
        direct.instance(arg = args.params)

    override fun initViews() {
        toolbar = viewBinding.toolbar
        super.initViews()
        with(viewBinding.contentContainer) {
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter
            refreshLayout.isEnabled = false
        }
    }

    override fun createViewState(): ExecutorsState = object : ExecutorsState {
        override var executors: List<ExecutorCardItem> by observable { items: List<ExecutorCardItem> ->
            adapter.items = items
        }
        override var isLoading: Boolean by observable { isLoading: Boolean ->
            viewBinding.contentContainer.loadingBar.isVisible = isLoading
        }
    }

    private val referrer: AnalyticsFlow
        get() = if (args.params.executorSource == Params.ExecutorSource.RATE_REQUESTS) AnalyticsFlow.RATE_REQUEST
        else AnalyticsFlow.TASK_COMPLETION

    override fun markExecutorSelected(offer: Offer, executor: OfferActor, doSelect: Boolean) {
        ciceroneRouter.navigateTo(
            fragmentScreen(key = null, args = ExecutorFeedbackFragment.Args(ExecutorFeedbackFragment.Params(offer, executor, referrer)))
        )
    }

    override fun markRespondSelected(offer: Offer, respond: Respond, doSelect: Boolean) {
        ciceroneRouter.navigateTo(
            fragmentScreen(
                key = null,
                args = RateOrReportExecutorFragment.Args(
                    RateOrReportExecutorFragment.Params(
                        offer = offer,
                        respond = respond,
                        afterRateDestination = RateOrReportExecutorFragment.Params.AfterRateDestination.OFFER,
                        referrer = referrer,
                        isReviewRequested = respond.acceptJobRequest?.let { it.status != RespondAcceptJobRequest.Status.REJECTED } ?: false
                    )
                )
            )
        )
    }

    override fun refreshOffer(offerId: Int) {
        ciceroneRouter.exit()
    }

    override fun dismiss() {}
}
