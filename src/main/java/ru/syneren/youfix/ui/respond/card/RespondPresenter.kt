/*
 * Presents one respond to the client. On create it loads the executor's portfolio, stores it and
 * rebuilds respondInfo with the area and the about text; global loading is shown until the load
 * ends either way. Card actions are dispatched by type, either to the respond-state listener or to
 * the router. onSubmit makes this respond's executor the offer's contractor, then tells the
 * listener and closes the screen. The presenter reads respond throughout, which throws when
 * Params.respond is null.
 */
package ru.syneren.youfix.ui.respond.card

import app.analytics.AnalyticsFlow
import app.offer.dealsCount
import app.offer.fullName
import app.respond.ChangeAndCacheOfferContractorUseCase
import app.respond.ChangeOfferContractorUseCase
import app.ui.base.BasePresenter
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import portfolio.GetPortfolioUseCase
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.enums.ViewListState
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.user.portfolio.Portfolio
import ru.syneren.youfix.ui.review.ReviewsListPresenter
import velmemex.ExecutorAction
import velmemex.ExecutorActionListener
import velmemex.ExecutorActionType
import velmemex.ReviewsRouter

/**
 * One respond to the client's offer: the executor and the portfolio, and the client's action on the
 * respond (choosing it as the offer's executor, or rating the executor when asked to).
 */
class RespondPresenter(
    deps: BasePresenter.Dependencies,
    private val params: Params,
    private val getPortfolio: GetPortfolioUseCase,
    private val changeContractor: ChangeAndCacheOfferContractorUseCase,
) : BasePresenter<RespondView, ExecutorActionListener, ReviewsRouter>(deps) {

    /** [isRateRequest]: opened from the executors asking to be rated on the offer. */
    @Serializable
    data class Params(val offer: Offer, val respond: Respond?, val isRateRequest: Boolean = false, val flow: AnalyticsFlow) {
        /**
         * The secondary constructor takes the analytics flow and always sets isRateRequest to
         * false.
         */
        constructor(offer: Offer, respond: Respond?, startedBy: AnalyticsFlow) : this(offer, respond, false, startedBy)
    }

    /**
     * requireNotNull throws IllegalArgumentException for a null respond; respondInfo's initial
     * value calls infoOf, so this already happens when the presenter is built.
     */
    private val respond: Respond get() = requireNotNull(params.respond)

    val viewState = object : RespondView {
        override var portfolio: Portfolio? by store({ v: RespondView -> v::portfolio }, null)
        override var reviews: RespondView.Reviews by store({ v: RespondView -> v::reviews }, RespondView.Reviews(false, 0, emptyList()))
        override var listState: ViewListState by store({ v: RespondView -> v::listState }, ViewListState.EMPTY)
        override var isGlobalLoadingShowed: Boolean by store({ v: RespondView -> v::isGlobalLoadingShowed }, false)
        // The first respondInfo has no portfolio: city and about are null until onCreate's load
        // succeeds.
        override var respondInfo: RespondView.RespondInfo by store({ v: RespondView -> v::respondInfo }, infoOf(null))
    }

    private fun infoOf(portfolio: Portfolio?) = respond.contractor.let {
        // Specialization, last activity and registration date are always null here; city is the
        // portfolio address's area.
        RespondView.RespondInfo(it.fullName, it.dealsCount, null, portfolio?.address?.area, it.ratingContractor, it.photoUrl, null, null, portfolio?.about, actionType())
    }

    private fun actionType(): ExecutorActionType? = when {
        // A rate request gives RATE_REQUEST when the respond has an acceptJobRequest, otherwise
        // RATE.
        params.isRateRequest -> if (respond.acceptJobRequest != null) ExecutorActionType.RATE_REQUEST else ExecutorActionType.RATE
        // Choosing is offered only while the offer has no respond set; with one set, there is no
        // action.
        params.offer.respond == null -> ExecutorActionType.CHOOSE_RESPOND
        else -> null
    }

    override fun onCreate() {
        viewState.isGlobalLoadingShowed = true
        launch {
            try {
                // The portfolio is loaded by the contractor's id and the offer id.
                val portfolio = getPortfolio.load(GetPortfolioUseCase.Params(respond.contractor.id, params.offer.offerId))
                viewState.portfolio = portfolio
                viewState.respondInfo = infoOf(portfolio)
            } catch (e: Throwable) {
                // On failure, portfolio and respondInfo keep their previous values.
                handleError(e)
            } finally {
                viewState.isGlobalLoadingShowed = false
            }
        }
    }

    fun onActionClick(action: ExecutorAction) {
        when (action) {
            ExecutorAction.OpenPhoneNumberAction -> getRespondState().onOpenPhoneNumber()
            ExecutorAction.ChooseRespondAction -> getRespondState().onChooseRespond()
            ExecutorAction.RateAction -> requireRouter().openRespondDetails(params.offer, respond, params.flow)
            // Nothing happens when the respond has no executorPhone.
            ExecutorAction.RateRequestAction -> respond.executorPhone?.let { getRespondState().onRateRequest(it) }
        }
    }

    /** The client chose this respond: its executor becomes the offer's. */
    fun onSubmit() {
        viewState.isGlobalLoadingShowed = true
        launch {
            try {
                // Order matters: onRate and closeScreen run only after the contractor change
                // succeeds; a failure skips both and goes to handleError.
                changeContractor.load(ChangeOfferContractorUseCase.Params(params.offer, respond.sig))
                getRespondState().onRate()
                requireRouter().closeScreen()
            } catch (e: Throwable) {
                handleError(e)
            } finally {
                viewState.isGlobalLoadingShowed = false
            }
        }
    }

    /** The contact sheet was closed without a choice: nothing changes. */
    fun onCancelled() {}

    /**
     * Opens the reviews list for this executor in the CONTRACTOR role, with the name, photo, deals
     * count and contractor rating.
     */
    fun onAllReviewsClick() {
        val executor = respond.contractor
        requireRouter().openReviewsList(
            ReviewsListPresenter.Params(executor.id, UserRole.CONTRACTOR, executor.photoUrl, executor.fullName, executor.dealsCount, executor.ratingContractor)
        )
    }
}
