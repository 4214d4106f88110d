/*
 * Presenter for the side menu: it keeps the current user, balance and highlighted buttons, writes
 * them into a store-backed view state, and turns menu clicks and urgent notifications into router
 * screens, sheets and analytics events. onStarted drives everything. It settles the
 * once-per-session notification, starts one-shot user and balance loads, and subscribes to the
 * user, balance, onboarding and notification-count flows, all launched with the presenter as the
 * coroutine scope. Assigning user re-renders the whole user part of the view, while balance
 * emissions touch only the balance part. Two flows share selectedSections, each adding or removing
 * its own button. Offer-related notifications load the offer, and sometimes its responds, before
 * opening a screen, and solved marks are sent through the AppCoroutineScope rather than the
 * presenter scope.
 */
package ui.user

import app.analytics.EventConsumer
import analytics.MenuAnalyticsEvent
import app.analytics.AnalyticsFlow
import app.analytics.ScreenName
import app.analytics.SideMenuEvent
import app.analytics.PaymentOnboardingEvent
import app.user.auth.UserAuthDao
import app.user.auth.isUserAuthorized
import app.offer.complete.CompleteOfferPresenter
import app.offer.complete.CompletionContract
import app.base.AppCoroutineScope
import app.base.invoke
import registration.scenario.RegistrationScenario
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.notifications.MarkUrgentNotificationAsSolvedUseCase
import app.notifications.UrgentNotificationsInfoSource
import offer.creation.MenuNavigator
import app.domain.offer.OfferDetailsLoader
import app.offer.category.OfferActions2
import onboarding2.OnboardingDao
import app.ui.base.BasePresenter
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.GetUserBalanceUseCase
import app.domain.user.GetUserRatingUseCase
import app.registration.RegistrationCheck
import app.respond.FetchRespondsUseCase
import userrole.UserRoleRepository
import ru.syneren.youfix.api.model.RespondAcceptJobRequest
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.VerificationLevel
import ru.syneren.youfix.entity.model.fullName
import ru.syneren.youfix.entity.model.getOfferRelativeRoleOrNull
import ru.syneren.youfix.entity.model.hasNotApprovedDocuments
import ru.syneren.youfix.entity.model.isMoreThanOrEquals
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
import ru.syneren.youfix.ui.user.NoMatchesNotificationPresenter
import session.inSessionState
import store.StateDelegateFactory
import app.user.state.BalanceStore
import app.user.state.UserStore
import app.contacts.ContactProvider as AppUpdate
import kotlin.jvm.internal.Ref
import app.util.exhaustive

/**
 * Also acts as OfferActions2 by forwarding both callbacks to offerIsNotCompletedPresenter, which
 * is created lazily.
 */
class UserMenuPresenter(
    private val dependencies: Dependencies
) : BasePresenter<ProfileView, ProfileNavigator, UserMenuView>(dependencies.baseDeps),
    OfferActions2 {

    /**
     * Collaborators handed in at construction; baseDeps goes to BasePresenter, while appLink,
     * faqUrl and feedbackPhoneNumber are plain strings passed on to the view as they are.
     */
    data class Dependencies(
        val baseDeps: BasePresenter.Dependencies,
        val appLink: String,
        val getUser: GetUserAndUpdateCacheUseCase,
        val getUserRating: GetUserRatingUseCase,
        val getUserBalanceUseCase: GetUserBalanceUseCase,
        val inSessionStore: StateDelegateFactory,
        val userDao: UserStore,
        val userBalanceDao: BalanceStore,
        val faqUrl: String,
        val feedbackPhoneNumber: String,
        val analytics: EventConsumer,
        val onboardingDao: OnboardingDao,
        val urgentNotificationsInfoSource: UrgentNotificationsInfoSource,
        val onNoNotifications: () -> AppUpdate,
        val completeTaskPresenterFactory: CompleteOfferPresenter.CompleteOfferPresenterFactory,
        val offerIsNotCompletedPresenterFactory: OfferActions2.Factory,
        val getOfferById: OfferDetailsLoader,
        val markUrgentNotificationAsSolvedUseCase: MarkUrgentNotificationAsSolvedUseCase,
        val appScope: AppCoroutineScope,
        val offerCreationStarter: MenuNavigator,
        val authDao: UserAuthDao,
        val chooseRoleConfigDao: UserRoleRepository,
        val shouldRegistrationNotificationBeShowed: RegistrationCheck,
        val getOfferResponds: FetchRespondsUseCase,
    )

    /**
     * Every assignment calls renderUser, even null or an equal value, so writers guard against
     * needless renders. The private setter leaves fetchUser and subscribeOnUserChanges as the only
     * writers.
     */
    var user: User? = null
        private set(value) {
            field = value
            renderUser(value)
        }
    /**
     * Last known balance. It is cached so renderUser can re-apply it after the user changes, and
     * callers that need a non-null value fall back to User.Balance().
     */
    private var balance: User.Balance? = null
    /**
     * Written only by the selectedSections setter and true whenever at least one button is
     * highlighted; authorization itself never sets it.
     */
    private val isUserAuthorizedFlow = MutableStateFlow(false)
    val hasSectionsFlow: StateFlow<Boolean> = isUserAuthorizedFlow.asStateFlow()
    /**
     * Shared flag behind the CompletionContract's isFinishing and setLoading. Every complete-offer
     * flow started from this presenter reads and writes this one value.
     */
    private val loading = MutableStateFlow(false)

    /**
     * Kept through inSessionState in the injected store instead of a plain field. renderUser sets
     * it after the first reload-documents alert and checks it before showing the alert again.
     */
    private var hasDocumentsNotificationBeenShown by inSessionState(
        initialValue = false,
        store = dependencies.inSessionStore
    )
    /**
     * Each assignment also pushes the set into isUserAuthorizedFlow and into buttonsConfig,
     * keeping the other config fields. Example: with {PROFILE} set and the notification count
     * going from 0 to 3, the set becomes {PROFILE, NOTIFICATIONS} and the flow stays true.
     */
    private var selectedSections: Set<HighlightedButton> = emptySet()
        set(value) {
            field = value
            isUserAuthorizedFlow.value = value.isNotEmpty()
            viewState.buttonsConfig = viewState.buttonsConfig.copy(highlightedButtons = value)
        }
    /**
     * Updated by setEmail after each successful user load, and read by the confirm-email sheet
     * with "" as fallback.
     */
    private var email: String? = user?.email

    /**
     * Branch order decides the mode. A verification level of MEDIUM or higher gives EXECUTOR even
     * when value is null. Otherwise CLIENT needs both a loaded user and a balance, and anything
     * else gives NONE with no balance. Example: a LOWEST-level user with a balance gets CLIENT,
     * and a MEDIUM-level user whose balance is not loaded yet gets EXECUTOR with null.
     */
    private fun updateBalance(value: User.Balance?, verificationLevel: VerificationLevel?) {
        viewState.balance = when {
            verificationLevel.isMoreThanOrEquals(VerificationLevel.MEDIUM) -> {
                BalanceState(value, BalanceViewMode.EXECUTOR)
            }
            user != null && value != null -> {
                BalanceState(value, BalanceViewMode.CLIENT)
            }
            else -> BalanceState(null, BalanceViewMode.NONE)
        }
    }

    /**
     * Rebuilds the user part of the view state from scratch, asking authDao for authorization each
     * time instead of caching it.
     */
    private fun renderUser(user: User?) {
        viewState.isUserAuthorized = dependencies.authDao.isUserAuthorized()
        // A null user or null level counts as ZERO, so the profile button shows only from LOWEST
        // upward.
        viewState.buttonsConfig = viewState.buttonsConfig.copy(
            isProfileBtnVisible = (user?.verificationLevel
                ?: VerificationLevel.ZERO) >= VerificationLevel.LOWEST,
            executorModeAction = resolveButtonsConfig(
                isUserAuthorized = dependencies.authDao.isUserAuthorized(),
                user = user
            )
        )
        // DOCUMENTS_NOT_APPROVED wins over the review check. ON_REVIEW needs the current level to
        // be exactly LOWEST while the expected level is MEDIUM or higher.
        viewState.user = user?.let {
            User2(
                it.fullName,
                it.photoUrl,
                when {
                    it.status == UserStatus.DOCUMENTS_NOT_APPROVED -> ReviewState.NOT_APPROVED
                    it.verificationLevel == VerificationLevel.LOWEST &&
                        it.expectedVerificationLevel >= VerificationLevel.MEDIUM -> ReviewState.ON_REVIEW
                    else -> ReviewState.UNDEFINED
                }
            )
        }
        // The balance mode depends on the verification level, so the cached balance is re-rendered
        // whenever the user changes.
        updateBalance(balance, user?.verificationLevel)
        // The flag is set even when no view is bound and the sheet call is skipped, so the alert
        // is attempted once and the analytics event is still tracked.
        if (user != null && user.hasNotApprovedDocuments && !hasDocumentsNotificationBeenShown) {
            getRespondState()?.showBecomeExecutorSheet()
            dependencies.analytics.track(ScreenName.RELOAD_DOCUMENTS_ALERT)
            hasDocumentsNotificationBeenShown = true
        }
    }

    /**
     * Order matters here. handleUserStatusFlow checks the once-per-session flag before anything
     * else. fetchUser loads the user asynchronously, and renderUser re-applies the stored balance
     * once the user is assigned.
     */
    override fun onStarted() {
        handleUserStatusFlow()
        fetchUser()
        fetchBalance()
        subscribeOnUserChanges()
        subscribeOnBalanceChanges()
        subscribeOnPortfolioOnboardingChanges()
        subscribeOnUrgentNotificationsCountChanges()
    }

    // Runs once per session: either the registration notification or a single urgent notification.
    private fun handleUserStatusFlow() {
        with(dependencies) {
            logger.debug("Was notified: " + urgentNotificationsInfoSource.hasUserBeenNotified())
            // onUserNotified runs right after the branch is chosen, before the launched wait
            // completes, so a second start in the same session skips both branches.
            if (!urgentNotificationsInfoSource.hasUserBeenNotified()) {
                if (shouldRegistrationNotificationBeShowed()) {
                    requireRouter().showNotificationOf()
                } else {
                    // Suspends until the first non-null info and handles only its firstItem; a
                    // null firstItem shows nothing.
                    launch {
                        urgentNotificationsInfoSource.info.filterNotNull().first().firstItem
                            ?.let { handleSingleUrgentNotification(it) }
                    }
                }
                urgentNotificationsInfoSource.onUserNotified()
            }
        }
    }

    /**
     * Does nothing for unauthorized users. CancellationException is rethrown so cancelling the
     * scope still stops the coroutine, and other failures are only logged, leaving the previous
     * balance in place.
     */
    private fun fetchBalance() {
        if (!dependencies.authDao.isUserAuthorized()) {
            return
        }
        launch {
            try {
                val balance = dependencies.getUserBalanceUseCase(Unit)
                // Stored before rendering so later renderUser calls re-apply this value.
                this@UserMenuPresenter.balance = balance
                updateBalance(balance, user?.verificationLevel)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.error(e)
            }
        }
    }

    /**
     * Loads the offer, then its responds, one after the other, and hands both to action on the
     * coroutine. Loader failures are not caught here.
     */
    private fun fetchOfferAndRespond(offerId: Int, contractorId: Int, action: (Offer, Respond) -> Unit) {
        launch {
            val offer = dependencies.getOfferById(offerId)
            // This selects the respond of the notification's contractor. If none matches, first
            // throws inside the launched coroutine.
            val respond = dependencies.getOfferResponds(FetchRespondsUseCase.OfferIdParams(offerId))
                .first { it.contractor.id == contractorId }
            action(offer, respond)
        }
    }

    /**
     * Same sequence as fetchOfferAndRespond but passes the whole responds list, which may be
     * empty, to action unfiltered.
     */
    private fun fetchOfferWithResponds(offerId: Int, action: (Offer, List<Respond>) -> Unit) {
        launch {
            val offer = dependencies.getOfferById(offerId)
            val responds = dependencies.getOfferResponds(FetchRespondsUseCase.OfferIdParams(offerId))
            action(offer, responds)
        }
    }

    /**
     * Runs action on the launched coroutine only after the offer has loaded.
     */
    private fun fetchOfferById(offerId: Int, action: (Offer) -> Unit) {
        launch {
            try {
                val offer = dependencies.getOfferById(offerId)
                action(offer)
            } catch (th: Throwable) {
                throw th
            }
        }
    }

    // Loads the user asynchronously; load and rating failures are logged.
    private fun fetchUser() {
        if (!dependencies.authDao.isUserAuthorized()) {
            return
        }
        launch {
            val freshUser = try {
                dependencies.getUser(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.error(e)
                return@launch
            }
            // Assigning here renders the user before the rating request starts, so the name and
            // photo appear without waiting for the rating.
            user = freshUser
            try {
                // Users below LOWEST get null. When the request fails, the previous rating stays
                // in the view.
                viewState.rating = if (freshUser.verificationLevel >= VerificationLevel.LOWEST) {
                    dependencies.getUserRating(freshUser.id).ratingAsContractor
                } else {
                    null
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.error(e)
            }
            // Reached even when the rating request failed, because that error is caught above.
            setEmail(freshUser.email)
        }
    }

    /**
     * The equality filter drops emissions matching what fetchUser already assigned, so the user is
     * not rendered twice.
     */
    private fun subscribeOnUserChanges() {
        dependencies.userDao.userFlow()
            .filter { it != user }
            .onEach { user = it }
            .catch { logger.error(it) }
            .launchIn(this)
    }

    /**
     * Every emission is cached and rendered, with no deduplication.
     */
    private fun subscribeOnBalanceChanges() {
        dependencies.userBalanceDao.balanceFlow()
            .onEach {
                balance = it
                updateBalance(it, user?.verificationLevel)
            }
            .catch { logger.error(it) }
            .launchIn(this)
    }

    /**
     * distinctUntilChanged skips repeats. Adding or removing PROFILE is idempotent, so only real
     * changes reach the setter.
     */
    private fun subscribeOnPortfolioOnboardingChanges() {
        dependencies.onboardingDao.onboarding
            .map { it.shouldExecutorPortfolioOnboardingBeShown }
            .distinctUntilChanged()
            .onEach {
                selectedSections = if (it) {
                    selectedSections + HighlightedButton.PROFILE
                } else {
                    selectedSections - HighlightedButton.PROFILE
                }
            }
            .catch { logger.error(it) }
            .launchIn(this)
    }

    /**
     * Only the total count matters; any count above zero highlights NOTIFICATIONS and zero removes
     * it.
     */
    private fun subscribeOnUrgentNotificationsCountChanges() {
        logger.debug("Subscribed at urgent notifications count changes")
        dependencies.urgentNotificationsInfoSource.info
            .filterNotNull()
            .map { it.totalCount }
            .distinctUntilChanged()
            .onEach {
                selectedSections = if (it > 0) {
                    selectedSections + HighlightedButton.NOTIFICATIONS
                } else {
                    selectedSections - HighlightedButton.NOTIFICATIONS
                }
            }
            .catch { logger.error(it) }
            .launchIn(this)
    }

    fun onProfileClick() {
        requireRouter().hideLoading()
    }

    fun onLoginClick() {
        dependencies.analytics.track(SideMenuEvent.SideMenuSectionClick(NavTarget.Help))
        requireRouter().closeMenu()
    }

    fun onMenuItemClick(destination: NavTarget) {
        dependencies.analytics.track(SideMenuEvent.SideMenuSectionClick(destination))
        // The targets are named as SideMenuEvent labels them (Home is create_task, About is
        // user_transactions, and so on).
        when (destination) {
            // A null cached balance is replaced by a default User.Balance() so the router always
            // gets a value.
            NavTarget.Logout -> requireRouter().setBalance(balance ?: User.Balance())
            NavTarget.About -> requireRouter().showBalance(balance ?: User.Balance())
            NavTarget.Cart -> requireRouter().showError()
            NavTarget.Favorites -> requireRouter().resetBadge()
            NavTarget.Login -> requireRouter().openWallet()
            NavTarget.Home -> startOfferCreation()
            NavTarget.Invoices -> requireRouter().hideLoading()
            // Actions through getRespondState do nothing while it returns null.
            NavTarget.Gallery -> getRespondState()?.clearNotifications()
            NavTarget.Keys -> getRespondState()?.shareApp(dependencies.appLink)
            NavTarget.Menu2 -> requireRouter().showLoading()
            NavTarget.Balance -> onBecomeExecutorClick()
            NavTarget.Exit -> openStatusScreen()
            NavTarget.Help -> requireRouter().closeMenu()
        }
    }

    fun onHelpClick() {
        dependencies.analytics.track(MenuAnalyticsEvent.HelpClick)
    }

    /**
     * Form 1 reports the feedback text only when there is some. Forms above 1 report just their
     * number. Form 1 without text, and numbers of 0 or below, track nothing.
     */
    fun onFeedbackSent(formNumber: Int, feedback: String?) {
        when {
            formNumber == 1 && feedback != null -> {
                dependencies.analytics.track(MenuAnalyticsEvent.FeedbackSent(feedback))
            }
            formNumber > 1 -> {
                dependencies.analytics.track(MenuAnalyticsEvent.FeedbackSentCount(formNumber))
            }
        }
    }

    fun onAppLinkClick() {
        dependencies.analytics.track(MenuAnalyticsEvent.AppLinkClick)
    }

    /**
     * Sends the cached balance, or the default when none is loaded; nothing happens without a
     * bound view.
     */
    fun showBalance() {
        getRespondState()?.showBalance(balance ?: User.Balance())
    }

    fun showFeedbackPhone() {
        getRespondState()?.showUrgentText(dependencies.feedbackPhoneNumber)
    }

    /**
     * Only replaces the cached address used by the confirm-email sheet; nothing is re-rendered.
     */
    fun setEmail(email: String?) {
        this.email = email
    }

    fun onFaqClick() {
        getRespondState()?.openLink(dependencies.faqUrl)
    }

    fun onCallClick() {
        getRespondState()?.showMessage(dependencies.feedbackPhoneNumber)
    }

    /** Writing feedback opens the feedback form. */
    fun onFeedbackWriteClick() {
        requireRouter().openProfile()
    }

    /** Feedback through a messenger opens a chat with the feedback number. */
    fun onSocialNetworkFeedbackClick() {
        showFeedbackPhone()
    }

    /**
     * Authorized users go straight into the registration scenario. Others get CONTRACTOR saved as
     * their chosen role and the menu closes.
     */
    private fun onBecomeExecutorClick() {
        if (dependencies.authDao.isUserAuthorized()) {
            requireRouter().openChat(RegistrationScenario.StartRegistrationScenario())
        } else {
            dependencies.chooseRoleConfigDao.setRole(UserRole.CONTRACTOR)
            requireRouter().closeMenu()
        }
    }

    private fun startOfferCreation() {
        dependencies.offerCreationStarter.navigate()
        getRespondState()?.closeDrawer()
    }

    /**
     * Only the three document-related statuses open a chat. A missing user or any other status
     * does nothing.
     */
    private fun openStatusScreen() {
        when (user?.status) {
            UserStatus.SUBMIT_DOCS_LATER -> requireRouter().openChat(RegistrationScenario.StartRegistrationScenario())
            UserStatus.AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION -> requireRouter().openChat(RegistrationScenario.ReviewDocsScenario())
            UserStatus.DOCUMENTS_NOT_APPROVED -> requireRouter().openChat(RegistrationScenario.ReviewDocsScenario())
            else -> {}
        }
    }

    /**
     * Navigation path for a chosen notification, unlike handleSingleUrgentNotification, which
     * shows sheets. Removed images, removed avatar and upload-documents are marked solved right
     * after routing, and rate-executor after its load. The other kinds are not marked here.
     */
    fun handleUrgentNotification(urgentNotification: UrgentNotification?) {
        when (urgentNotification) {
            is OfferDependentUrgentNotification -> when (urgentNotification.kind) {
                OfferDependentUrgentNotification.Kind.COMPLETE_OFFER -> {
                    // Named arguments matter because openCompleteOffer takes notificationId before
                    // offerId.
                    openCompleteOffer(
                        offerId = urgentNotification.offerInfo.offerId,
                        notificationId = urgentNotification.id
                    )
                }
                OfferDependentUrgentNotification.Kind.NEW_RESPONSES -> {
                    openNewResponses(urgentNotification.offerInfo.offerId)
                }
                OfferDependentUrgentNotification.Kind.RATE_EXECUTOR -> {
                    openRateExecutor(urgentNotification.offerInfo.offerId, urgentNotification.id)
                }
            }
            is ForceMatchNotification -> {
                // The notification's targetUid is used as the contractor id when picking the
                // respond.
                openForceMatch(urgentNotification.offerId, urgentNotification.targetUid)
            }
            is RemovedPortfolioImagesUrgentNotification -> {
                requireRouter().showRemovedImages(urgentNotification.removedImages)
                markUrgentNotificationAsSolvedAsync(urgentNotification.id)
            }
            is RemovedAvatarUrgentNotification -> {
                requireRouter().showRemovedAvatar(avatarUrl = urgentNotification.avatarUrl, comment = urgentNotification.comment)
                markUrgentNotificationAsSolvedAsync(urgentNotification.id)
            }
            is ConfirmDocsUrgentNotification -> {
                requireRouter().showDialog(RegistrationScenario.ReviewDocsScenario())
            }
            is UploadDocumentsUrgentNotification -> {
                requireRouter().showDialog(RegistrationScenario.StartRegistrationScenario())
                markUrgentNotificationAsSolvedAsync(urgentNotification.id)
            }
            is ConfirmEmailUrgentNotification -> {
                requireRouter().showLoading()
            }
            is CustomUrgentNotification -> {
                requireRouter().showLoading()
            }
            null -> {
                requireRouter().showLoading()
            }
        }.exhaustive()
    }

    /**
     * Shows one sheet on the bound view, each with a fixed trigger string, and the notification
     * itself is passed along. Only the COMPLETE_OFFER branch suspends, while it loads the offer.
     */
    private suspend fun handleSingleUrgentNotification(notification: UrgentNotification) {
        when (notification) {
            is OfferDependentUrgentNotification -> when (notification.kind) {
                OfferDependentUrgentNotification.Kind.COMPLETE_OFFER -> {
                    handleCompleteOfferNotification(notification)
                }
                OfferDependentUrgentNotification.Kind.NEW_RESPONSES -> {
                    getRespondState()?.showNoMatches(
                        NoMatchesNotificationPresenter.Params(
                            notification.offerInfo.title,
                            notification.offerInfo.offerId,
                            notification.offerInfo.respondsCount
                        ),
                        "task_with_feedback",
                        notification
                    )
                }
                OfferDependentUrgentNotification.Kind.RATE_EXECUTOR -> {
                    getRespondState()?.showRateExecutor(notification.offerInfo.title, "rate_executor", notification)
                }
            }
            is RemovedPortfolioImagesUrgentNotification -> {
                // A missing comment is shown as an empty string.
                getRespondState()?.showRemovedPortfolioImages(
                    notification.removedImages.comment ?: "",
                    "suspicious_attempt",
                    notification
                )
            }
            is RemovedAvatarUrgentNotification -> {
                getRespondState()?.showRemovedAvatar(notification.comment, "avatar_changed", notification)
            }
            is ConfirmDocsUrgentNotification -> {
                getRespondState()?.showDocsSuggestion("confirmation_documents", notification)
            }
            is UploadDocumentsUrgentNotification -> {
                getRespondState()?.showAddDocsSuggestion("upload_documents", notification)
            }
            is ConfirmEmailUrgentNotification -> {
                // Falls back to "" when no email has been loaded yet.
                getRespondState()?.showConfirmEmail("confirm_email", notification, email ?: "")
            }
            is CustomUrgentNotification -> {
                getRespondState()?.showAlert(1, null)
            }
            is ForceMatchNotification -> {
                getRespondState()?.showForceMatch(notification.description, "force_match", notification)
            }
        }.exhaustive()
    }

    private suspend fun handleCompleteOfferNotification(notification: OfferDependentUrgentNotification) {
        // Outside the try, so a missing cached user throws IllegalArgumentException into the
        // coroutine launched by handleUserStatusFlow.
        val user = requireNotNull(dependencies.userDao.user)
        try {
            val offer = dependencies.getOfferById(notification.offerInfo.offerId)
            // When the user has no role relative to this offer, nothing is shown and nothing is
            // logged.
            val role = user.getOfferRelativeRoleOrNull(offer) ?: return
            showCompleteTask(notification.id, role, offer)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.error(e)
        }
    }

    /**
     * The cached user is read synchronously at click time and throws at once if absent. The role
     * check then uses that user once the offer arrives.
     */
    private fun openCompleteOffer(notificationId: Int, offerId: Int) {
        val user = requireNotNull(dependencies.userDao.user)
        fetchOfferById(offerId) { offer ->
            user.getOfferRelativeRoleOrNull(offer)?.let { role ->
                showCompleteTask(notificationId, role, offer)
            }
        }
    }

    /**
     * Only opens the offer; this notification kind is not marked solved on this path.
     */
    private fun openNewResponses(offerId: Int) {
        openOffer(offerId)
    }

    /**
     * onOpened defaults to a no-op and runs after the router has been asked to open the offer.
     */
    private fun openOffer(offerId: Int, onOpened: () -> Unit = {}) {
        fetchOfferById(offerId) { offer ->
            requireRouter().openOffer(offer)
            onOpened()
        }
    }

    /**
     * Fire-and-forget in the AppCoroutineScope; the presenter does not wait for or observe the
     * result.
     */
    private fun markUrgentNotificationAsSolvedAsync(id: Int) {
        dependencies.appScope.launch {
            dependencies.markUrgentNotificationAsSolvedUseCase(
                MarkUrgentNotificationAsSolvedUseCase.MarkUrgentNotificationAsSolvedParams(id)
            )
        }
    }

    /**
     * The mark is sent only after the selection screen opens, so a failed load leaves the
     * notification unsolved.
     */
    private fun openRateExecutor(offerId: Int, notificationId: Int) {
        fetchOfferWithResponds(offerId) { offer, responds ->
            requireRouter().openRespondSelection(
                RespondSelectionFragment.Params(offer, responds, AnalyticsFlow.NOTIFICATION)
            )
            markUrgentNotificationAsSolvedAsync(notificationId)
        }
    }

    private fun openForceMatch(offerId: Int, contractorId: Int) {
        fetchOfferAndRespond(offerId, contractorId) { offer, respond ->
            val acceptJobRequest = respond.acceptJobRequest
            requireRouter().openRateOrReport(
                RateOrReportExecutorFragment.Params(
                    offer,
                    respond,
                    RateOrReportExecutorFragment.Params.AfterRateDestination.OFFER,
                    AnalyticsFlow.NOTIFICATION,
                    acceptJobRequest != null && acceptJobRequest.status != RespondAcceptJobRequest.Status.REJECTED
                )
            )
        }
    }

    /**
     * Unauthorized users, a missing user and NEW status all give BECOME_EXECUTOR. Otherwise only
     * two statuses map to an action and the rest give null. Example: an authorized user with
     * SUBMIT_DOCS_LATER gets UPLOAD_DOCS.
     */
    private fun resolveButtonsConfig(isUserAuthorized: Boolean, user: User?): ExecutorModeAction? {
        return if (isUserAuthorized && user != null && user.status != UserStatus.NEW) {
            when {
                user.status == UserStatus.AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION -> ExecutorModeAction.VIEW_SENT_DOCS
                user.status == UserStatus.SUBMIT_DOCS_LATER -> ExecutorModeAction.UPLOAD_DOCS
                else -> null
            }
        } else {
            ExecutorModeAction.BECOME_EXECUTOR
        }
    }

    private fun showCompleteTask(
        notificationId: Int,
        role: UserRole,
        offer: Offer
    ) {
        // The holder is set only after completeOfferImmediately has returned; the actions read it
        // when they run.
        val completeOfferPresenter = Ref.ObjectRef<CompleteOfferPresenter?>()
        // The factory gets this presenter, the role, the offer, the contract and a lambda that
        // reaches the lazy offerIsNotCompletedPresenter only when called.
        val completeOffer = dependencies.completeTaskPresenterFactory.create(
            this,
            role,
            offer,
            object : CompletionContract {
                // Gets the holder rather than the presenter, so it sees the instance only once the
                // holder has been filled.
                override val onCompletionStateChanged: (CompletionContract.CompletionState, () -> Unit) -> Unit =
                    EventHandlerAction(this@UserMenuPresenter, notificationId, completeOfferPresenter)

                override val onReviewRequested: (MakeReviewParams) -> Unit = ToReviewReference(requireRouter())

                override val onDismiss: () -> Unit = ShowNotificationsAction(this@UserMenuPresenter, completeOfferPresenter)

                // Reads the shared loading flag each time it is accessed instead of keeping its
                // own copy.
                override val isFinishing: Boolean
                    get() = loading.value

                override fun setLoading(loading: Boolean) {
                    this@UserMenuPresenter.loading.value = loading
                }
            },
            { offerIsNotCompletedPresenter }
        )
        completeOffer.completeOfferImmediately()
        completeOfferPresenter.element = completeOffer
    }

    /**
     * Forwarding here creates the lazy presenter on first call if the factory lambda has not
     * already done so.
     */
    override fun onOfferSelected(offer: Offer) {
        offerIsNotCompletedPresenter.onOfferSelected(offer)
    }

    override fun onTextChanged(text: String) {
        offerIsNotCompletedPresenter.onTextChanged(text)
    }

    /**
     * The lazy holder is not synchronized. It is created on first use, whether through
     * onOfferSelected, onTextChanged or the factory lambda above.
     */
    private val offerIsNotCompletedPresenter: OfferActions2 by lazy(LazyThreadSafetyMode.NONE) {
        dependencies.offerIsNotCompletedPresenterFactory.create(this, ToggleBinding(this))
    }

    /** The bound view methods; null while no view is attached. */
    val notificationView: ProfileNavigator? get() = getRespondState()

    /**
     * Public wrappers around private members, so code outside the class can reach the view, the
     * dependencies and the solve and complete-task paths.
     */
    fun getNotificationViewOf(): ProfileNavigator? = notificationView

    fun getViewOf(): UserMenuView = requireRouter()

    fun getDependencies(): Dependencies = dependencies

    fun markNotificationSolved(id: Int) = markUrgentNotificationAsSolvedAsync(id)

    fun showCompleteTaskOf(notificationId: Int, role: UserRole, offer: Offer) =
        showCompleteTask(notificationId, role, offer)

    /**
     * Only records analytics; the sheet itself is shown elsewhere.
     */
    fun onNotificationShown() {
        dependencies.analytics.track(SideMenuEvent.NotificationBottomStartSessionScreen)
    }

    /** A sheet for several notifications reports their count, a single one its trigger name. */
    fun onNotificationAction(count: Int, trigger: String?) {
        dependencies.analytics.track(
            if (count > 1) SideMenuEvent.MultipleNotificationsBottomSheetActionClicked(count)
            else SideMenuEvent.SingleNotificationBottomSheetActionClicked(trigger.orEmpty())
        )
    }

    /** Opens what the sheet's notification points to; a count sheet (null) opens the list. */
    fun markUrgentNotificationAsSolved(notification: UrgentNotification?) = handleUrgentNotification(notification)

    /**
     * Despite its name, this tracks the open-side-menu click event.
     */
    fun onDismiss() {
        dependencies.analytics.track(SideMenuEvent.OpenSideMenuClick)
    }

    fun onPaymentOnboardingNextClick() {
        dependencies.analytics.track(PaymentOnboardingEvent.NextPaymentOnboardingStep2)
    }

    /**
     * Each property is delegated to store with a reference to the matching view property and a
     * default value. The defaults are computed once at construction, so the first buttonsConfig
     * uses the authorization state at that moment and the action resolved for a null user, which
     * is BECOME_EXECUTOR.
     */
    val viewState: ProfileView = object : ProfileView {
        override var user: User2? by store({ it::user }, null)
        override var balance: BalanceState by store(
            { it::balance },
            BalanceState.empty()
        )
        override var rating: Double? by store({ it::rating }, null)
        override var isUserAuthorized: Boolean by store(
            { it::isUserAuthorized },
            dependencies.authDao.isUserAuthorized()
        )
        override var buttonsConfig: ButtonsConfig by store(
            { it::buttonsConfig },
            ButtonsConfig(
                false,
                dependencies.authDao.isUserAuthorized(),
                selectedSections,
                resolveButtonsConfig(dependencies.authDao.isUserAuthorized(), null)
            )
        )
    }
}
