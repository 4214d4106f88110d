/*
 * Shows a paged list of urgent notifications and turns a tap on one into analytics, data loading
 * and navigation. Each start, and each distinct change in the info source's totalCount, calls
 * reloadPaging. That call cancels the previous collection, clears the pager and maps every page of
 * UrgentNotification into DashboardItem before writing state.pagedListState. onNotificationClick
 * finds the raw notification by id in the pager's current page and dispatches on its type.
 * Offer-based branches load data while state.isLoadingShowed is true, then route through
 * requireRouter(). The nested completion presenters also set that flag and read it back as their
 * isFinishing.
 */
package app.dashboard

import app.analytics.CustomNotificationBottomSheetOpened
import app.analytics.CustomNotificationClicked
import app.analytics.CustomNotificationWithUrlClicked
import app.analytics.EventConsumer
import app.analytics.NotificationClicked
import app.analytics.NotificationsScreenEvent
import app.analytics.AnalyticsFlow as ScreenSource
import app.analytics.sendAll
import app.base.AppCoroutineScope
import app.base.getCurrentPage
import app.domain.offer.OfferDetailsLoader
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.notifications.MarkUrgentNotificationAsSolvedUseCase
import app.notifications.PageThroughUrgentNotifications
import app.notifications.UrgentNotificationsInfoSource
import app.offer.category.OfferActions2
import app.offer.category.OfferNotCompletedView as OfferActions2Callbacks
import app.offer.complete.CompleteOfferPresenter
import app.offer.complete.CompletionContract
import app.offer.complete.CompletionType
import app.respond.FetchRespondsUseCase
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import app.user.state.UserStore
import app.listing.PageState as PagedListState
import app.listing.create
import app.listing.ProgressCallbacks
import app.listing.map as mapItems
import app.util.exhaustive
import registration.scenario.RegistrationScenario
import ru.syneren.youfix.api.model.ResponseDashboardAction
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.model.getOfferRelativeRoleOrNull
import ru.syneren.youfix.entity.notifications.ConfirmDocsUrgentNotification
import ru.syneren.youfix.entity.notifications.ConfirmEmailUrgentNotification
import ru.syneren.youfix.entity.notifications.CustomUrgentNotification
import ru.syneren.youfix.entity.notifications.ForceMatchNotification
import ru.syneren.youfix.entity.notifications.OfferDependentUrgentNotification
import ru.syneren.youfix.entity.notifications.RemovedAvatarUrgentNotification
import ru.syneren.youfix.entity.notifications.RemovedPortfolioImagesUrgentNotification
import ru.syneren.youfix.entity.notifications.UploadDocumentsUrgentNotification
import ru.syneren.youfix.entity.notifications.UrgentNotification
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

/**
 * The router type is View2 and the nullable view comes from getRespondState(). The three
 * ProgressCallbacks methods forward unchanged to pagingPresenter.
 */
class UrgentNotificationListPresenter(
    deps: BasePresenter.Dependencies,
    private val pageThroughUrgentNotifications: PageThroughUrgentNotifications,
    private val getOfferById: OfferDetailsLoader,
    private val completeTaskPresenterFactory: CompleteOfferPresenter.CompleteOfferPresenterFactory,
    private val offerIsNotCompletedPresenterFactory: OfferActions2.Factory,
    private val userDao: UserStore,
    private val fetchUser: GetUserAndUpdateCacheUseCase,
    private val urgentNotificationsInfoSource: UrgentNotificationsInfoSource,
    private val appScope: AppCoroutineScope,
    private val markUrgentNotificationAsSolvedUseCase: MarkUrgentNotificationAsSolvedUseCase,
    private val getOfferResponds: FetchRespondsUseCase,
    private val workContext: CoroutineContext,
    private val authDao: UserAuthDao,
    private val analytics: EventConsumer,
) : BasePresenter<
        ListStateView,
        NotificationsView,
        UrgentNotificationListPresenter.View2>(deps),
    ProgressCallbacks {

    /**
     * Navigation targets. Every call in this presenter reaches them through requireRouter(), never
     * through the nullable view.
     */
    interface View2 {
        fun openMyResponds()
        fun openProfile()
        fun launchOnboardingPayment()
        fun openTransactionsHistory()
        fun openCreateOffer()
        fun openOffer(id: Int)
        fun openMyOffers()
        fun toReview(params: MakeReviewParams)
        fun openRespondSelection(params: RespondSelectionFragment.Params)
        fun openRateExecutor(params: RateOrReportExecutorFragment.Params)
        fun openOffersList(mode: ViewMode)
        fun startRegistration(scenario: RegistrationScenario)
        fun openRemovedImages(removedImages: RemovedPortfolioImagesUrgentNotification.RemovedImages)
        fun openUrl(url: String)
        fun openRemovedAvatar(comment: String, image: String)
        fun showOfferCompletion(offer: Offer)
        fun retry()
        /**
         * onActionClick picks LIST for the common offers list action and MAP for the common offers
         * map action.
         */
        enum class ViewMode {
            LIST, MAP
        }
    }

    /**
     * Every use goes through ?., so while no view is attached, messages, dialogs and the offer
     * opened by offerIsNotCompletedPresenter are dropped without error.
     */
    private val view: NotificationsView? get() = getRespondState()

    /**
     * Holds the running paging collection so the next reloadPaging can cancel it first; otherwise
     * two collectors would race to write pagedListState.
     */
    private var reloadJob: Job? = null

    /**
     * Read once at construction; getPageSize returns this copy.
     */
    private val pageSize = pageThroughUrgentNotifications.pageSize

    /**
     * Initial values depend on whether an access token exists at construction. With a token, the
     * list starts as Loading and isUserAuthorized is true; without one, the list is null and the
     * flag is false. The shown code never re-reads the token.
     */
    val state: ListStateView = object : ListStateView {
        override var pagedListState: PagedListState<DashboardItem>? by store(
            { it::pagedListState },
            if (authDao.accessToken != null) {
                PagedListState.Loading<DashboardItem>()
            } else {
                null
            }
        )
        // One flag shared by the three fetch helpers and by both nested presenters, which set it
        // through setLoading and read it as isFinishing.
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
        override var isUserAuthorized: Boolean by store({ it::isUserAuthorized }, authDao.accessToken != null)
    }

    /**
     * Unsynchronized lazy, built on first use by reloadPaging or a progress callback; first access
     * must not happen from two threads at once.
     */
    private val pagingPresenter by lazy(LazyThreadSafetyMode.NONE) {
        create<UrgentNotification>(this, workContext, logger)
    }

    /**
     * Built only when the completion presenter calls the supplier passed in openMakeReview, so it
     * never exists unless a review flow has started.
     */
    private val offerIsNotCompletedPresenter by lazy(LazyThreadSafetyMode.NONE) {
        offerIsNotCompletedPresenterFactory.create(
            this,
            object : OfferActions2Callbacks {
                override val onOfferIdSelected: (Int) -> Unit = {
                    view?.showOffer(it)
                }

                override fun setLoading(value: Boolean) {
                    state.isLoadingShowed = value
                }

                // Reports finishing whenever the loading overlay is up, tying this presenter's
                // notion of busy to the shared flag.
                override val isFinishing: Boolean get() = state.isLoadingShowed
            }
        )
    }

    /**
     * The default action is empty, so openNewResponses only loads the offer and then routes to
     * showOfferCompletion.
     */
    private fun showLoadingThen(offerId: Int, action: () -> Unit = {}) {
        fetchOfferById(offerId) { offer ->
            action()
            requireRouter().showOfferCompletion(offer)
        }
    }

    /**
     * The flag is raised synchronously before the coroutine starts, so the overlay appears at
     * once. The finally block lowers it on success, failure or cancellation. If load throws,
     * action never runs and the exception leaves the coroutine.
     */
    private fun fetchOfferById(offerId: Int, action: (Offer) -> Unit) {
        state.isLoadingShowed = true
        launch  {
            try {
                val offer = getOfferById.load(offerId)
                action(offer)
            } finally {
                state.isLoadingShowed = false
            }
        }
    }

    /**
     * Loads the offer and its responds in parallel and keeps the first respond whose contractor id
     * equals contractorId. With no match, action is skipped silently, but loading is still
     * cleared.
     */
    private fun fetchOfferAndRespondById(offerId: Int, contractorId: Int, action: (Offer, Respond) -> Unit) {
        state.isLoadingShowed = true
        launch  {
            try {
                val offer = async { getOfferById.load(offerId) }
                val responds = async {
                    getOfferResponds.load(FetchRespondsUseCase.OfferIdParams(offerId))
                        .firstOrNull { it.contractor.id == contractorId }
                }
                // Awaiting the offer first does not serialize the requests; both async blocks are
                // already running.
                val offerValue = offer.await()
                val respond = responds.await()
                respond?.let {
                    action(offerValue, it)
                }
            } finally {
                state.isLoadingShowed = false
            }
        }
    }

    /**
     * Same parallel load, but passes the whole respond list, empty or not, straight to action.
     */
    private fun fetchOfferAndRespondsById(offerId: Int, action: (Offer, List<Respond>) -> Unit) {
        state.isLoadingShowed = true
        launch  {
            try {
                val offer = async { getOfferById.load(offerId) }
                val responds = async { getOfferResponds.load(FetchRespondsUseCase.OfferIdParams(offerId)) }
                action(offer.await(), responds.await())
            } finally {
                state.isLoadingShowed = false
            }
        }
    }

    /**
     * requireNotNull throws before any loading starts when no user is cached.
     */
    private fun openOfferCompleteTask(notificationId: Int, offerId: Int) {
        val user = requireNotNull(userDao.user)
        fetchOfferById(offerId) { offer ->
            val role = user.getOfferRelativeRoleOrNull(offer) ?: return@fetchOfferById
            openMakeReview(notificationId, role, offer)
        }
    }

    /**
     * Reached only from a ForceMatchNotification tap. No analytics event is sent and the
     * notification is not marked solved here.
     */
    private fun openRateExecutor(offerId: Int, contractorId: Int) {
        fetchOfferAndRespondById(offerId, contractorId) { offer, respond ->
            requireRouter().openRateExecutor(
                RateOrReportExecutorFragment.Params(
                    offer,
                    respond,
                    RateOrReportExecutorFragment.Params.AfterRateDestination.DASHBOARD,
                    ScreenSource.NOTIFICATION,
                    true
                )
            )
        }
    }

    private fun openNewResponses(offerId: Int) {
        showLoadingThen(offerId)
    }

    /**
     * Marks the notification solved only inside the callback, so it happens only after both loads
     * succeed and the router has been called.
     */
    private fun openRespondSelection(offerId: Int, notificationId: Int) {
        fetchOfferAndRespondsById(offerId) { offer, responds ->
            requireRouter().openRespondSelection(
                RespondSelectionFragment.Params(
                    offer,
                    responds,
                    ScreenSource.NOTIFICATION
                )
            )
            markNotificationAsSolvedAsync(notificationId)
        }
    }

    /**
     * Only OPENURL events carry the url, as an empty string when it is null. Every other type
     * sends the generic click event.
     */
    private fun trackNotificationAction(type: ResponseDashboardAction.Type, notification: CustomUrgentNotification) {
        val event = when (type) {
            ResponseDashboardAction.Type.OPENURL -> {
                CustomNotificationWithUrlClicked(type, notification.url.orEmpty())
            }
            else -> {
                CustomNotificationClicked(type)
            }
        }
        analytics.track(event)
    }

    /**
     * An expression when over is-checks, so every UrgentNotification subtype must have a branch
     * here or the code does not compile. Each item keeps notification.id, which
     * onNotificationClick later uses to find the raw notification again.
     */
    private fun toUiModel(notification: UrgentNotification): DashboardItem = when (notification) {
        is OfferDependentUrgentNotification -> when (notification.kind) {
            OfferDependentUrgentNotification.Kind.COMPLETE_OFFER -> DashboardItem.CompleteOffer(
                notification.id, notification.offerInfo.title
            )

            OfferDependentUrgentNotification.Kind.NEW_RESPONSES -> DashboardItem.NewResponses(
                notification.id, notification.offerInfo.title, notification.offerInfo.respondsCount
            )

            OfferDependentUrgentNotification.Kind.RATE_EXECUTOR -> DashboardItem.RateExecutor(
                notification.id, notification.offerInfo.title
            )
        }
        is RemovedPortfolioImagesUrgentNotification -> DashboardItem.RemovedPhoto(
            notification.id, notification.removedImages.comment
        )
        is RemovedAvatarUrgentNotification -> DashboardItem.RemovedAvatar(
            notification.id, notification.comment
        )
        is ConfirmDocsUrgentNotification -> DashboardItem.ConfirmDocs(notification.id, notification.action.name)
        is UploadDocumentsUrgentNotification -> DashboardItem.UploadDocuments(notification.id, notification.action.name)
        is ConfirmEmailUrgentNotification -> DashboardItem.ConfirmEmail(notification.id, notification.action.name)
        is CustomUrgentNotification -> DashboardItem.Custom(
            id = notification.id,
            title = notification.title,
            description = notification.description,
            iconUrl = notification.iconUrl,
            primaryAction = notification.primaryAction,
            secondaryAction = notification.secondaryAction,
            url = notification.url,
        )
        is ForceMatchNotification -> DashboardItem.ForceMatch(
            notification.id,
            notification.description
        )
    }

    // Launched in the application scope so the request outlives this presenter
    private fun markNotificationAsSolvedAsync(notificationId: Int) {
        // Fire-and-forget; the result is ignored and the item is not removed locally. The list
        // changes only on the next reloadPaging.
        appScope.launch  {
            markUrgentNotificationAsSolvedUseCase.load(
                MarkUrgentNotificationAsSolvedUseCase.MarkUrgentNotificationAsSolvedParams(notificationId)
            )
        }
    }

    private fun reloadPaging() {
        // Cancelling first ensures the stale collection cannot overwrite the new Loading state
        // with old pages.
        reloadJob?.cancel()
        // Set before the coroutine runs, so the UI shows loading even while clear() is pending.
        state.pagedListState = PagedListState.Loading()
        reloadJob = launch  {
            // Clearing inside the coroutine, right before startPaging, makes paging restart from
            // the first page each reload.
            pageThroughUrgentNotifications.clear()
            // flowOn(Dispatchers.Default) moves the upstream paging and toUiModel mapping off the
            // collector's context. onEach and the state write still run in this presenter's scope.
            pagingPresenter.startPaging(pageThroughUrgentNotifications, ::onFailure).map { resultPaged ->
                resultPaged.mapItems {
                    toUiModel(it)
                }
            }.flowOn(Dispatchers.Default).onEach {
                state.pagedListState = it
            }.collect()
        }
    }

    /**
     * Paging failures go to the base presenter's generic handler instead of a list error state.
     */
    private fun onFailure(e: Throwable) {
        onUnhandledError(e)
    }

    /**
     * Forwarded so paging progress and this presenter's progress stay one indicator.
     */
    override fun showProgress() {
        pagingPresenter.showProgress()
    }

    override fun hideProgress() {
        pagingPresenter.hideProgress()
    }

    override fun clearProgress() {
        pagingPresenter.clearProgress()
    }

    /**
     * Returns the cached email. If there is no cached user, or its email is null, it blocks the
     * calling thread with runBlocking until fetchUser returns.
     */
    val email: String?
        get() = runBlocking {
            userDao.user?.email ?: fetchUser.load(Unit).email
        }

    fun getPageSize(): Int = pageSize

    /**
     * The var starts null so the callbacks below can refer to the presenter being created. They
     * only run after the assignment, and apply starts the review immediately.
     */
    private fun openMakeReview(notificationId: Int, role: UserRole, offer: Offer) {
        var completeOfferPresenter: CompleteOfferPresenter? = null
        completeOfferPresenter = completeTaskPresenterFactory.create(
            this,
            role,
            offer,
            object : CompletionContract {
                override fun setLoading(value: Boolean) {
                    state.isLoadingShowed = value
                }

                override val onDismiss: () -> Unit = {
                    view?.showOnDismiss {
                        // Confirming the dismiss prompt skips the normal confirmation and
                        // completes the offer right away.
                        completeOfferPresenter?.completeOfferImmediately()
                    }
                }

                override val isFinishing: Boolean get() = state.isLoadingShowed

                // The bound reference evaluates requireRouter() once, when this object is built,
                // not on each review request.
                override val onReviewRequested: (MakeReviewParams) -> Unit = requireRouter()::toReview

                // The notification is marked solved when a ContractorCompletion state of type
                // CONFIRM_COMPLETION_NOTIFICATION is shown, before the user confirms; other states
                // only show the dialog.
                override val onCompletionStateChanged: (CompletionContract.CompletionState, () -> Unit) -> Unit =
                    { completionState, onCancel ->
                        view?.showConfirmation(
                            completionState,
                            { completeOfferPresenter?.completeOffer() },
                            onCancel
                        )
                        if (completionState is CompletionContract.CompletionState.ContractorCompletion
                            && completionState.type == CompletionType.CONFIRM_COMPLETION_NOTIFICATION) {
                            markNotificationAsSolvedAsync(notificationId)
                        }
                    }
            },
            { offerIsNotCompletedPresenter }
        ).apply { openReview() }
    }

    // region actions

    fun onActionClick(type: ResponseDashboardAction.Type, notification: CustomUrgentNotification, isLaunch: Boolean) {
        // When isLaunch is true the notification stays unsolved, but tracking and navigation still
        // run.
        if (!isLaunch) {
            markNotificationAsSolvedAsync(notification.id)
        }
        // Tracked before navigating, so the event is sent even for types the when below ignores.
        trackNotificationAction(type, notification)
        when (type) {
            ResponseDashboardAction.Type.LAUNCHONBOARDINGPAYMENT -> requireRouter().launchOnboardingPayment()
            // A null offerId is passed on as 0.
            ResponseDashboardAction.Type.MOVETOOFFERSCREEN -> requireRouter().openOffer(notification.offerId ?: 0)
            ResponseDashboardAction.Type.MOVETOMYRESPONDSSCREEN -> requireRouter().openMyResponds()
            ResponseDashboardAction.Type.MOVETOMYOFFERSSCREEN -> requireRouter().openMyOffers()
            ResponseDashboardAction.Type.MOVETOCOMMONOFFERSLISTSCREEN -> requireRouter().openOffersList(
                View2.ViewMode.LIST
            )
            ResponseDashboardAction.Type.MOVETOCOMMONOFFERSMAPSCREEN -> requireRouter().openOffersList(
                View2.ViewMode.MAP
            )
            ResponseDashboardAction.Type.MOVETOTRANSACTIONSHISTORY -> requireRouter().openTransactionsHistory()
            ResponseDashboardAction.Type.MOVETOCREATEOFFERSCREEN -> requireRouter().openCreateOffer()
            ResponseDashboardAction.Type.MOVETOPROFILESCREEN -> requireRouter().openProfile()
            // A null url is passed on as an empty string, matching the tracked event.
            ResponseDashboardAction.Type.OPENURL -> requireRouter().openUrl(notification.url.orEmpty())
            else -> {}
        }
    }

    // endregion

    override fun onStart() {
        // Reloads on every start. The info subscription may also reload soon after; reloadJob
        // cancellation keeps only the latest collection.
        reloadPaging()
    }

    override fun onCreate() {
        analytics.track(NotificationsScreenEvent)
        // Drops null info and reloads only when totalCount differs from the previous value. For
        // example, counts 3, 3, 4 give reloads on 3 and on 4. launchIn(this) ties the subscription
        // to the presenter scope.
        urgentNotificationsInfoSource.info
            .filterNotNull()
            .map { it.totalCount }
            .distinctUntilChanged()
            .onEach {
                reloadPaging()
            }.launchIn(this)
    }

    /**
     * Retrying is delegated entirely to the router; this presenter does not reload itself here.
     */
    fun onRetry() {
        requireRouter().retry()
    }

    fun onNotificationClick(notificationId: Int) {
        // Looks up the raw notification in the pager's current page, not in the mapped items. With
        // no page, or no item with this id, the tap is ignored. For example, tapping id 7 on a
        // page holding ids 5 and 7 selects the second item.
        val currentResult = pageThroughUrgentNotifications.getCurrentPage() ?: return
        val selectedNotification = currentResult.items?.firstOrNull { it.id == notificationId } ?: return
        when (selectedNotification) {
            is OfferDependentUrgentNotification -> when (selectedNotification.kind) {
                // Not marked solved here; openMakeReview marks it only for the contractor
                // confirmation state.
                OfferDependentUrgentNotification.Kind.COMPLETE_OFFER -> {
                    analytics.track(NotificationClicked("complete_task"))
                    openOfferCompleteTask(selectedNotification.id, selectedNotification.offerInfo.offerId)
                }

                // No analytics event and no marking; the notification stays until the server list
                // changes.
                OfferDependentUrgentNotification.Kind.NEW_RESPONSES -> {
                    openNewResponses(selectedNotification.offerInfo.offerId)
                }

                OfferDependentUrgentNotification.Kind.RATE_EXECUTOR -> {
                    analytics.track(NotificationClicked("rate_executor"))
                    openRespondSelection(selectedNotification.offerInfo.offerId, selectedNotification.id)
                }
            }
            is ForceMatchNotification -> {
                openRateExecutor(
                    offerId = selectedNotification.offerId,
                    contractorId = selectedNotification.targetUid
                )
            }

            is RemovedPortfolioImagesUrgentNotification -> {
                analytics.track(NotificationClicked("suspicious_attempt"))
                requireRouter().openRemovedImages(selectedNotification.removedImages)
                markNotificationAsSolvedAsync(notificationId)
            }
            is RemovedAvatarUrgentNotification -> {
                analytics.track(NotificationClicked("avatar_changed"))
                requireRouter().openRemovedAvatar(
                    comment = selectedNotification.comment,
                    image = selectedNotification.avatarUrl
                )
                markNotificationAsSolvedAsync(notificationId)
            }
            is ConfirmDocsUrgentNotification -> {
                analytics.track(NotificationClicked("confirmation_documents"))
                requireRouter().startRegistration(RegistrationScenario.ReviewDocsScenario())
            }
            is UploadDocumentsUrgentNotification -> {
                analytics.track(NotificationClicked("upload_documents"))
                requireRouter().startRegistration(RegistrationScenario.StartRegistrationScenario())
                markNotificationAsSolvedAsync(notificationId)
            }
            is ConfirmEmailUrgentNotification -> {
                // Shows the cached email, or an empty string without a cached user. No analytics
                // event and no marking.
                view?.showMessage(userDao.user?.email.orEmpty())
            }
            is CustomUrgentNotification -> {
                // Marking is left to onActionClick, which runs when the user picks an action in
                // the shown sheet.
                analytics.sendAll(
                    NotificationClicked("custom_notification"),
                    CustomNotificationBottomSheetOpened(selectedNotification.title.orEmpty()),
                )
                view?.showUrgentNotification(
                    selectedNotification,
                    userDao.user
                )
            }
        }.exhaustive()
    }
}
