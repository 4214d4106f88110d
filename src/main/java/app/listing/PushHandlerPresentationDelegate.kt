/*
 * Turns push notifications into app reactions on behalf of a presenter. onPushOpened handles a
 * push the user tapped, mostly by navigating through params.router. onPushReceived handles a push
 * that has just arrived, mostly by launching refreshes of the cached user, balance, offer, respond
 * or urgent-notification count. Work is launched in either params.presenterScope or
 * params.appScope, and requests the screen must carry out go back through handleUIAction and
 * handlePresenterAction. Instances come only from Factory.create, which joins screen-specific
 * Params with the shared dependencies the factory holds.
 */
package app.listing

import app.base.AppCoroutineScope
import app.common2.Logger2
import app.offer.complete.CompleteOfferPresenter
import app.offer.complete.CompletionContract
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.main.ScreenView
import app.main.ServicesView
import app.order.model.NotificationType
import app.order.model.NotificationType.*
import app.offer.category.OfferActions2
import app.offer.category.OfferNotCompletedView
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.domain.offer.OfferDetailsLoader
import app.offers.OfferInfoSource
import onboarding2.OnboardingDao
import app.respond.GetRespondUseCase
import app.respond.RespondChangeNotifier
import mineren.RouteResolver
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.entity.model.WakeUpCall
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.offer.forcematch.ForceMatchRequestsListPresenter
import ru.syneren.youfix.ui.review.MakeReviewParams
import app.user.startscreen.DeepLinkState
import app.user.state.UserStore
import app.domain.user.GetOffersLaunchConfigUseCase
import app.domain.user.GetRegistrationStateUseCase
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.UpdateUserBalanceUseCase
import app.util.exhaustive

/**
 * The constructor is private, so Factory.create is the only way to build an instance.
 */
class PushHandlerPresentationDelegate private constructor(
    private val params: Params,
    private val onboardingDao: OnboardingDao,
    private val completeTaskPresenterFactory: CompleteOfferPresenter.CompleteOfferPresenterFactory,
    private val updateUrgentNotificationsCount: UpdateUrgentNotificationsCountUseCase,
    private val updateCachedUser: GetUserAndUpdateCacheUseCase,
    private val getOffersLaunchConfig: GetOffersLaunchConfigUseCase,
    private val respondChangesSource: RespondChangeNotifier,
    private val offerChangesSource: OfferInfoSource,
    private val updateUserBalanceUseCase: UpdateUserBalanceUseCase,
    private val getRespondById: GetRespondUseCase,
    private val workContext: CoroutineContext,
    private val getOfferById: OfferDetailsLoader,
    private val userDao: UserStore
) {

    /**
     * Collaborators supplied by the caller for each instance: scopes, contexts, router, view state
     * and the two callbacks through which actions are handed back.
     */
    data class Params(
        val offerIsNotCompletedPresenterFactory: OfferActions2.Factory,
        val startScreenDao: DeepLinkState,
        val toRelevantScreenForAuthStatus: RouteResolver,
        val getUserRegistrationState: GetRegistrationStateUseCase,
        val viewStateProxy: ScreenView,
        val presenterScope: CoroutineScope,
        val uiContext: CoroutineContext,
        val appScope: AppCoroutineScope,
        val router: ServicesView,
        val handleUIAction: (UiAction) -> Unit,
        val handlePresenterAction: (PresenterAction) -> Unit,
        val logger: Logger2
    )

    /**
     * Holds the dependencies every instance shares, so a caller supplies only Params to create.
     */
    class Factory(
        private val onboardingDao: OnboardingDao,
        private val completeTaskPresenterFactory: CompleteOfferPresenter.CompleteOfferPresenterFactory,
        private val updateUrgentNotificationsCount: UpdateUrgentNotificationsCountUseCase,
        private val updateCachedUser: GetUserAndUpdateCacheUseCase,
        private val getOffersLaunchConfig: GetOffersLaunchConfigUseCase,
        private val respondChangesSource: RespondChangeNotifier,
        private val offerChangesSource: OfferInfoSource,
        private val updateUserBalanceUseCase: UpdateUserBalanceUseCase,
        private val getRespondById: GetRespondUseCase,
        private val workContext: CoroutineContext,
        private val getOfferById: OfferDetailsLoader,
        private val userDao: UserStore
    ) {
        fun create(
            params: Params
        ) = PushHandlerPresentationDelegate(
            params,
            onboardingDao,
            completeTaskPresenterFactory,
            updateUrgentNotificationsCount,
            updateCachedUser,
            getOffersLaunchConfig,
            respondChangesSource,
            offerChangesSource,
            updateUserBalanceUseCase,
            getRespondById,
            workContext,
            getOfferById,
            userDao
        )
    }

    /**
     * Requests this class only builds; the owner carries them out when they arrive through
     * params.handleUIAction.
     */
    sealed class UiAction {
        /**
         * False when handleAccountApproved has already opened portfolio creation; true after a
         * received ACCOUNT_APPROVED push.
         */
        data class ShowPortfolioOnboarding(val navigateToPortfolioOnSuccess: Boolean) : UiAction()
        /**
         * Built in showCompleteTaskDialog. The complete callback comes from the completion
         * presenter, and the not-completed callback calls that presenter's onOfferSelected with
         * the offer.
         */
        data class ShowCompleteConfirmationDialog(
            val completion: CompletionContract.CompletionState,
            val onCompleteButtonClick: () -> Unit,
            val onOfferIsNotCompletedClick: () -> Unit
        ) : UiAction()
        data class ShowClientActionConfirmationDialog(val onActionConfirmed: () -> Unit) : UiAction()
        /**
         * Raised when the view of completeTaskPresenter reports a selected offer id.
         */
        data class ShowCommentDialog(val offerId: Int) : UiAction()
    }

    sealed class PresenterAction {
        /**
         * Sent by handleDefaultPush when an opened push without an offer id has no specific
         * handling.
         */
        data class InitRoute(val isColdStart: Boolean) : PresenterAction()
    }

    /**
     * Built on first access and bound to presenterScope. Its view forwards finishing and loading
     * state to params.viewStateProxy. showCompleteTaskDialog passes it to each completion
     * presenter as a lambda, so it is created only when that lambda is called.
     */
    val completeTaskPresenter: OfferActions2 by lazy {
        params.offerIsNotCompletedPresenterFactory.create(params.presenterScope, object : OfferNotCompletedView {
            override val onOfferIdSelected: (Int) -> Unit = { offerId ->
                params.handleUIAction(UiAction.ShowCommentDialog(offerId))
            }
            override val isFinishing: Boolean get() = params.viewStateProxy.isFinishing
            override fun setLoading(loading: Boolean) = params.viewStateProxy.setLoading(loading)
        })
    }

    /**
     * The balance refresh is launched without waiting, so the chat screen opens at once.
     */
    private fun handlePaymentPushOpened() {
        with(params) {
            appScope.launch {
                updateUserBalanceUseCase.updateUserBalance()
            }
            router.showChat(startScreenDao.screen)
        }
    }

    private fun handlePaymentPushReceived(){
        params.appScope.launch {
            updateUserBalanceUseCase.updateUserBalance()
        }
    }

    /**
     * With an offer id, the offer details open; without one, the presenter redoes its route choice
     * and receives isColdStart.
     */
    private fun handleDefaultPush(push: DeepLink.ByPush.Server, isColdStart: Boolean) {
        if (push.offerId != null) {
            val offerId = OfferId.Global(push.offerId)
            params.router.showOfferDetails(offerId, params.startScreenDao.screen)
        } else {
            params.handlePresenterAction(PresenterAction.InitRoute(isColdStart))
        }
    }

    /**
     * A null offer id means nothing is refreshed.
     */
    private fun handleUnknownPushReceived(offerId: Int?) {
        offerId?.let {
            params.presenterScope.launch {
                updateCachedOfferById(it)
            }
        }
    }

    private fun handleUserStatusPushReceived() {
        params.appScope.launch {
            updateCachedUser.load(Unit)
        }
    }

    /**
     * A push without a wake-up call opens nothing.
     */
    private fun handleWakeUpCall(wakeUpCall: WakeUpCall?) {
        if (wakeUpCall != null) {
            params.router.showWakeUpCall(params.startScreenDao.screen, wakeUpCall)
        }
    }

    /**
     * The balance refresh runs in every case; the rating screen opens only when the push carried
     * an amount.
     */
    private fun handleWelcomeBonusesAccruedPushOpened(welcomeBonusesAmount: Double?) {
        params.appScope.launch {
            updateUserBalanceUseCase.updateUserBalance()
        }
        welcomeBonusesAmount?.let {
            params.router.showRating(it)
        }
    }

    /**
     * Loads the offer on workContext and switches to uiContext only to build the dialog. If the
     * load fails, getOfferByIdOrNull logs the error and returns null, and no dialog appears.
     */
    private fun showCompleteOfferSummary(
        offerId: Int,
        role: UserRole,
        viewStateProxy: ScreenView
    ) {
        params.presenterScope.launch(workContext) {
            getOfferByIdOrNull(offerId)?.let { offer ->
                withContext(params.uiContext) {
                    showCompleteTaskDialog(
                        role = role,
                        offer = offer,
                        viewStateProxy = viewStateProxy
                    )
                }
            }
        }
    }

    private fun showCompleteTaskDialog(
        role: UserRole,
        offer: Offer,
        viewStateProxy: ScreenView
    ) {
        // lateinit lets the callbacks below refer to the presenter that create returns; they read
        // it only when they run.
        lateinit var presenter: CompleteOfferPresenter
        presenter = completeTaskPresenterFactory.create(
            params.presenterScope,
            role,
            offer,
            object : CompletionContract {

                // Review requests go straight to the router.
                override val onReviewRequested: (MakeReviewParams) -> Unit = params.router::showMakeReview

                override val onCompletionStateChanged: (CompletionContract.CompletionState, () -> Unit) -> Unit =
                    { completion, onCompleteButtonClick ->
                        params.handleUIAction(
                            UiAction.ShowCompleteConfirmationDialog(
                                completion,
                                onCompleteButtonClick,
                                { presenter.onOfferSelected(offer) }
                            )
                        )
                    }

                // A getter, so every read reflects the screen's current finishing state.
                override val isFinishing: Boolean get() = viewStateProxy.isFinishing

                // Mirrors every change to the screen's loading state
                override fun setLoading(loading: Boolean) {
                    viewStateProxy.isActionLoadingShown = loading
                }

                // When the completion dialog is dismissed, the presenter's completeOffer runs.
                override val onDismiss: () -> Unit = { presenter.completeOffer() }
            },
            { completeTaskPresenter }
        ).apply { openReview() }
    }


    /**
     * Loads on Dispatchers.Default and stores the offer in offerChangesSource before returning it.
     * A failed load propagates to the caller, and nothing is saved.
     */
    private suspend fun updateCachedOfferById(offerId: Int): Offer? = withContext(Dispatchers.Default) {
        getOfferById.load(offerId)
            .also { offer ->
                offerChangesSource.saveOffer(offerId, offer)
            }
    }

    /**
     * Logs any load error and returns null, so callers treat a failure like a missing offer.
     */
    private suspend fun getOfferByIdOrNull(id: Int): Offer? {
        return try {
            getOfferById.load(id)
        } catch (error: Throwable) {
            params.logger.error(error)
            null
        }

    }

    private fun handleAccountApproved() {
        params.router.showCreatePortfolio(params.startScreenDao.screen)
        // Passes false because portfolio creation was opened on the line above.
        params.handleUIAction(UiAction.ShowPortfolioOnboarding(false))
    }

    /**
     * Runs three independent steps: it refreshes the cached user, recomputes the offer-creation
     * onboarding flag, and requests portfolio onboarding immediately, without waiting for either
     * coroutine.
     */
    private fun handleAccountApprovedPushReceived() {

        with(params) {

            params.appScope.launch {
                updateCachedUser.load(Unit)
            }

            params.appScope.launch {

                // The state is read before the launch config loads and is then written back as a
                // copy with only the flag changed. For example, skipOfferFinishTip = true sets
                // shouldOfferCreationOnboardingBeShown to false.
                val onboardingData = onboardingDao.onboarding.value
                val launchConfig = getOffersLaunchConfig.load(Unit)

                onboardingDao.onboarding.value = onboardingData.copy(
                    shouldOfferCreationOnboardingBeShown = !launchConfig.skipOfferFinishTip
                )
            }

            params.handleUIAction(UiAction.ShowPortfolioOnboarding(true))
        }
    }

    /**
     * The client finished, so the summary is shown in the CONTRACTOR role. The loading screen
     * opens even when offerId is null.
     */
    private fun handleClientFinishedWork(offerId: Int?, viewStateProxy: ScreenView) {
        params.router.showLoading()
        offerId?.let { showCompleteOfferSummary(it, UserRole.CONTRACTOR, viewStateProxy) }
    }

    private fun handleDocumentsNotApprovedPushReceived() {
        params.appScope.launch {
            updateCachedUser.load(Unit)
        }
    }

    /**
     * Both ids are needed. Without either one, this returns with no navigation.
     */
    private suspend fun handleExecutorAddRespondPushOpened(
        push: DeepLink.ByPush.Server
    ) {
        if (push.offerId == null || push.respondId == null) {
            return
        }

        // The offer and the respond load concurrently in presenterScope. CancellationException is
        // rethrown so that cancellation is not turned into a null result; any other error is
        // logged and becomes null.
        val offer = params.presenterScope.async {
            try {
                getOfferById.load(push.offerId)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                params.logger.error(error)
                null
            }
        }
        val respond = params.presenterScope.async {
            try {
                getRespondById.load(
                    GetRespondUseCase.OfferRespondParams(push.offerId, push.respondId)
                )
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                params.logger.error(error)
                null
            }
        }

        // Both loads are awaited before deciding, and either result being null opens the start
        // screen instead of the offer.
        val offerResponse = offer.await()
        val respondResponse = respond.await()
        if (offerResponse != null && respondResponse != null) {
            params.router.showOffer(offerResponse, respondResponse)
        } else {
            params.router.showStartScreen(params.startScreenDao.screen)
        }
    }

    /**
     * The offer refresh and the respond publication run concurrently on Dispatchers.Default in
     * appScope; awaitAll fails if either one fails. The respond is published only when respondId
     * is non-null. The urgent count refresh runs whatever offerId is.
     */
    private fun handleExecutorAddRespondPushReceived(offerId: Int?, respondId: Int?) {
        if (offerId != null) {
            params.appScope.launch(Dispatchers.Default) {
                awaitAll(
                    async { updateCachedOfferById(offerId) },
                    async { respondId?.let { respondChangesSource.publish(RespondChangeNotifier.RespondInfo(it, getRespondById.load(GetRespondUseCase.OfferRespondParams(offerId, it)))) } }
                )
            }
        }
        params.presenterScope.launch {
            updateUrgentNotificationsCount.load(Unit)
        }
    }

    /**
     * Mirrors handleClientFinishedWork: the executor finished, so the summary is shown in the
     * CLIENT role after the refresh screen opens.
     */
    private fun handleExecutorFinishedWork(offerId: Int?, viewStateProxy: ScreenView) {
        params.router.showRefresh()
        offerId?.let { showCompleteOfferSummary(it, UserRole.CLIENT, viewStateProxy) }
    }

    /**
     * A null offerId opens nothing.
     */
    private fun handleExecutorRequestForceMatch(offerId: Int?) {
        offerId?.let {
            params.router.showForceMatch(
                params.startScreenDao.screen,
                ForceMatchRequestsListPresenter.Params(it)
            )
        }
    }

    /**
     * The offer refresh and the urgent count refresh are separate coroutines, and the count
     * refresh runs even without an offer id.
     */
    private fun handleExecutorRequestForceMatchPushReceived(offerId: Int?) {
        offerId?.let {
            params.presenterScope.launch {
                updateCachedOfferById(it)
            }
        }
        params.presenterScope.launch {
            updateUrgentNotificationsCount.load(Unit)
        }
    }

    /**
     * Handles a push the user tapped. It suspends only on the EXECUTOR_ADD_RESPOND branch, which
     * waits for both loads; types not listed fall through to handleDefaultPush.
     */
    suspend fun onPushOpened(
        push: DeepLink.ByPush.Server,
        isColdStart: Boolean,
        viewStateProxy: ScreenView
    ) {
        params.logger.info("OnPushOpened, push = $push, isColdStart = $isColdStart")

        when (push.pushType) {
            EXECUTOR_ADD_RESPOND -> handleExecutorAddRespondPushOpened(push)
            CLIENT_FINISHED_WORK -> handleClientFinishedWork(push.offerId, viewStateProxy)
            EXECUTOR_FINISHED_WORK -> handleExecutorFinishedWork(push.offerId, viewStateProxy)
            EXECUTOR_ARRIVED,
            CLIENT_OFFER_ONE_HOUR_BEFORE_START,
            CONTRACTOR_CHANGED_DATETIME,
            CONTRACTOR_HAS_STARTED_THE_OFFER,
            CONTRACTOR_CHANGED_RESOURCES,
            EXECUTOR_LATE,
            OFFER_APPROVED -> params.router.showRefresh()
            EXECUTOR_APPOINTED_WARRANTY_TIME,
            EXECUTOR_UPDATE_WARRANTY_TIME,
            NOT_WARRANTY -> params.router.showNoConnection()
            CLIENT_CHANGED_DATETIME,
            CLIENT_ACCEPT_EXECUTOR_ARRIVAL,
            CONTRACTOR_OFFER_ONE_HOUR_BEFORE_START,
            CLIENT_LATE -> params.router.showLoading()
            DOCUMENTS_NOT_APPROVED -> params.router.showRetry()
            WELCOME_BONUSES_ACCRUED -> handleWelcomeBonusesAccruedPushOpened(push.welcomeBonusesAmount)
            ACCOUNT_APPROVED -> handleAccountApproved()
            EXECUTOR_REQUEST_FORCE_MATCH -> handleExecutorRequestForceMatch(push.offerId)
            WAKE_UP_CALL -> handleWakeUpCall(push.wakeUpCall)
            ACCOUNT_TOPPED_UP,
            OVERDRAFT_BEGUN,
            TECH_OVERDRAFT_BEGUN,
            WITHDRAWAL_FUNDS,
            FUNDS_REFUND -> handlePaymentPushOpened()
            TRANSACTION_FAILED -> params.router.showChat(params.startScreenDao.screen)
            SUMSUB_DECLINED -> params.router.showVerificationDeclined(params.startScreenDao.screen)
            SUMSUB_APPROVED -> params.router.showServiceDetails(params.startScreenDao.screen)
            // Only a user whose status is SUBMIT_DOCS_LATER gets the empty-state screen; with no
            // cached user or any other status, nothing happens.
            UPLOAD_DOCUMENTS ->
                userDao.user
                    ?.status
                    ?.let {
                        if (it == UserStatus.SUBMIT_DOCS_LATER)
                            params.router.showEmptyState()
                    }

            else -> handleDefaultPush(push, isColdStart)
        }.exhaustive
    }

    /**
     * Handles a push that has just arrived. The function is not suspend, so branches either do
     * nothing or launch background work. Types not listed refresh the cached offer when an offer
     * id is present.
     */
    fun onPushReceived(pushType: NotificationType, offerId: Int?, respondId: Int?) {
        params.logger.info("OnPushReceived, push = $pushType")
        when (pushType) {
            // offerId is Int? here, so this call resolves to the private overload and not to the
            // public one taking Int.
            EXECUTOR_ADD_RESPOND -> handleExecutorAddRespondPushReceived(offerId, respondId)
            CLIENT_FINISHED_WORK,
            RESPOND_ACCEPTED -> params.presenterScope.launch {
                updateUrgentNotificationsCount.load(Unit)
            }
            DOCUMENTS_NOT_APPROVED -> handleDocumentsNotApprovedPushReceived()
            ACCOUNT_APPROVED -> handleAccountApprovedPushReceived()
            EXECUTOR_REQUEST_FORCE_MATCH -> handleExecutorRequestForceMatchPushReceived(offerId)
            TRANSACTION_FAILED,
            OVERDRAFT_BEGUN,
            ACCOUNT_TOPPED_UP,
            TECH_OVERDRAFT_BEGUN,
            WITHDRAWAL_FUNDS,
            FUNDS_REFUND -> handlePaymentPushReceived()
            USER_STATUS_CHANGED -> handleUserStatusPushReceived()
            SUMSUB_APPROVED -> handleUserStatusPushReceived()
            // Listed explicitly so that this type does not reach the else branch; it is ignored on
            // arrival.
            SUMSUB_DECLINED -> {}
            else -> handleUnknownPushReceived(offerId)
        }.exhaustive
    }

    /**
     * Unlike the private overload, this one refreshes the offer and the respond in two separate
     * coroutines in appScope, each logging its own error, so one failing does not stop the other.
     */
    fun handleExecutorAddRespondPushReceived(offerId: Int, respondId: Int?) {
        fun updateOffer() = params.appScope.launch {
            try {
                val offer = getOfferById.load(offerId)
                offerChangesSource.saveOffer(offerId, offer)
            } catch (e: CancellationException) {
                // cancellation has to propagate to the coroutine
                throw e
            } catch (e: Throwable) {
                params.logger.error(e)
            }
        }

        // When respondId is null, the coroutine still launches but does nothing.
        fun updateRespond() = params.appScope.launch {
            respondId?.let { id ->
                try {
                    respondChangesSource.publish(
                        RespondChangeNotifier.RespondInfo(
                            id,
                            getRespondById.load(GetRespondUseCase.OfferRespondParams(offerId, id)),
                        )
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    params.logger.error(e)
                }
            }
        }

        // Both calls return at once; this function waits for neither coroutine.
        updateOffer()
        updateRespond()
    }
}
