/*
 * Drives the main activity. Every deep link, from a cold start or a new intent, goes through
 * handleDeepLink, which either hands it to the push delegate, opens a screen directly, or ends in
 * initRoute. initRoute picks the first screen from the user's registration state. The push
 * delegate is built lazily and reports back through two callbacks: onUiAction for dialogs and a
 * presenter action that reruns initRoute. viewStateProxy is shared with that delegate, so its
 * loading flag reaches the bound screen state.
 */
package app.main

import app.analytics.AnalyticsEvent
import app.analytics.EventConsumer
import app.analytics.PaymentOnboardingEvent
import app.base.AppCoroutineScope
import app.domain.user.GetRegistrationStateUseCase
import app.listing.PushHandlerPresentationDelegate
import app.offer.category.OfferActions2
import app.offer.forcematch.GetForceMatchRequests
import app.order.model.NotificationType
import app.ui.base.BasePresenter
import app.user.startscreen.DeepLinkState
import app.user.state.UserStore
import kotlinx.coroutines.launch
import mineren.RouteResolver
import ru.syneren.youfix.entity.auth.UserRegistrationState
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.ui.offer.forcematch.ForceMatchRequestsListPresenter
import startup.StartUpUseCase
import userprefs.AuthReferralCodeDao

/**
 * The main activity's presenter: routes a fresh start or a deep link to its first screen by the
 * user's registration state, hands pushes to the push delegate and tracks the payment onboarding.
 */
class MainPresenter(
    deps: BasePresenter.Dependencies,
    private val dependencies: Dependencies,
) : BasePresenter<ScreenView, ListView, ServicesView>(deps) {

    /**
     * Collaborators the presenter reads from throughout its life. They are passed in whole so that
     * the push delegate can be given several of them at once.
     */
    data class Dependencies(
        val getRegistrationState: GetRegistrationStateUseCase,
        val startUpUseCase: StartUpUseCase,
        val offerActions: OfferActions2.Factory,
        val appCoroutineScope: AppCoroutineScope,
        val userStore: UserStore,
        val contractorRouteResolver: RouteResolver,
        val deepLinkState: DeepLinkState,
        val authReferralCodeDao: AuthReferralCodeDao,
        val forceMatchRequestsUseCase: GetForceMatchRequests,
        val notificationHandlerFactory: PushHandlerPresentationDelegate.Factory,
        val eventConsumer: EventConsumer,
    )

    /** Builds a presenter from the app's graph. */
    fun interface Factory {
        /**
         * The container supplies this, so that callers get a presenter without knowing its
         * dependencies.
         */
        fun create(): MainPresenter
    }

    /**
     * Each step holds the analytics event that trackOnboarding sends for it. Adding a step
     * therefore needs only a new constant with its event.
     */
    enum class OnboardingStep(val event: AnalyticsEvent) {
        FIRST_STEP_OPEN_SCREEN(PaymentOnboardingEvent.PaymentOnboardingStep1Screen),
        FIRST_STEP_ON_NEXT_BTN_CLICK(PaymentOnboardingEvent.NextPaymentOnboardingStep1),
        FIRST_STEP_ON_TOP_UP_CLICK(PaymentOnboardingEvent.BalancePaymentOnboarding),
        SECOND_STEP_OPEN_SCREEN(PaymentOnboardingEvent.PaymentOnboardingStep2Screen),
        SECOND_STEP_ON_NEXT_BTN_CLICK(PaymentOnboardingEvent.NextPaymentOnboardingStep2),
    }

    /** The activity's loading overlay, mirrored from here to the bound screen state. */
    private val viewStateProxy = object : ScreenView {
        // Delegates to the presenter's store with false as the start value. Writing the flag
        // updates the bound screen state, and reading it returns what was last written.
        override var isActionLoadingShown: Boolean by store({ it::isActionLoadingShown }, false)
        // Always false: the presenter never reports itself as finishing to the delegate that holds
        // this proxy.
        override val isFinishing: Boolean get() = false
        // The push delegate calls this to show or hide the overlay; the call just writes the
        // stored flag.
        override fun setLoading(loading: Boolean) {
            isActionLoadingShown = loading
        }
    }

    /**
     * Created on first use without synchronisation, so it must only be touched from the
     * presenter's own thread. requireRouter() runs during that creation, so a router must be bound
     * before the first deep link or push reaches it.
     */
    private val pushHandler: PushHandlerPresentationDelegate by lazy(LazyThreadSafetyMode.NONE) {
        // The delegate receives the presenter itself as its scope, so work it launches ends with
        // the presenter. The app scope is passed separately for work that must outlive it.
        dependencies.notificationHandlerFactory.create(
            PushHandlerPresentationDelegate.Params(
                offerIsNotCompletedPresenterFactory = dependencies.offerActions,
                startScreenDao = dependencies.deepLinkState,
                toRelevantScreenForAuthStatus = dependencies.contractorRouteResolver,
                getUserRegistrationState = dependencies.getRegistrationState,
                viewStateProxy = viewStateProxy,
                presenterScope = this,
                uiContext = deps.uiContext,
                appScope = dependencies.appCoroutineScope,
                router = requireRouter(),
                handleUIAction = ::onUiAction,
                handlePresenterAction = { action ->
                    when (action) {
                        is PushHandlerPresentationDelegate.PresenterAction.InitRoute -> launch { initRoute() }
                    }
                },
                logger = logger,
            )
        )
    }

    /**
     * Each dialog request from the push delegate is forwarded, with the action's callbacks or
     * offer id, to a matching method of the state returned by getRespondState().
     */
    private fun onUiAction(action: PushHandlerPresentationDelegate.UiAction) {
        when (action) {
            is PushHandlerPresentationDelegate.UiAction.ShowCompleteConfirmationDialog ->
                getRespondState().onSuccess(action.completion, action.onCompleteButtonClick, action.onOfferIsNotCompletedClick)
            is PushHandlerPresentationDelegate.UiAction.ShowClientActionConfirmationDialog ->
                getRespondState().showEmptyRefresh(action.onActionConfirmed)
            is PushHandlerPresentationDelegate.UiAction.ShowCommentDialog ->
                getRespondState().showFailDialog(action.offerId)
            is PushHandlerPresentationDelegate.UiAction.ShowPortfolioOnboarding ->
                getRespondState().setRefreshing(action.navigateToPortfolioOnSuccess)
        }
    }

    /**
     * The user's registration state picks the first screen; a signed-in user's start-up work runs
     * in the app scope so it outlives this screen.
     */
    private suspend fun initRoute() {
        // Loads the state with no parameters. Every deep-link path that reaches initRoute reads it
        // fresh here.
        val state = dependencies.getRegistrationState.load(null)
        // Only a user whose registration is Completed triggers start-up work; any other step goes
        // straight to routing.
        if (state is UserRegistrationState.Step.Completed) {
            // The start-up work is launched and not awaited, so routing below does not wait for
            // it. The catch sends a failure to handleError instead of letting it escape into the
            // app scope.
            dependencies.appCoroutineScope.launch {
                try {
                    dependencies.startUpUseCase(null)
                } catch (e: Throwable) {
                    handleError(e)
                }
            }
        }
        // The resolver receives the same state that was checked above, so the screen it picks
        // matches the start-up decision.
        dependencies.contractorRouteResolver.route(requireRouter(), state)
    }

    /**
     * A null link falls through to the else branch of handleDeepLink, so a plain launch still
     * routes by registration state.
     */
    fun onDeepLinkReceived(deepLink: DeepLink?, finishActivityIfFailed: Boolean) {
        handleDeepLink(deepLink, isColdStart = true)
    }

    /**
     * Same handling as a cold start, but the push delegate is told the activity was already
     * running.
     */
    fun onNewIntentDeepLink(deepLink: DeepLink, finishActivityIfFailed: Boolean) {
        handleDeepLink(deepLink, isColdStart = false)
    }

    /**
     * Branches are tested in order. A server push goes to the delegate, and a ForceMatchCard opens
     * the force-match list without initRoute. A referral code or any other AppContent is first
     * stored and then routed.
     */
    private fun handleDeepLink(deepLink: DeepLink?, isColdStart: Boolean) {
        launch {
            when (deepLink) {
                is DeepLink.ByPush.Server -> pushHandler.onPushOpened(deepLink, isColdStart, viewStateProxy)
                is DeepLink.RegistrationReferralCode -> {
                    // Saved before initRoute runs, so the code is already stored when the first
                    // screen is chosen.
                    dependencies.authReferralCodeDao.setReferralCode(deepLink.referralCode)
                    initRoute()
                }
                is DeepLink.AppContent.ForceMatchCard -> requireRouter().showForceMatch(
                    dependencies.deepLinkState.screen,
                    ForceMatchRequestsListPresenter.Params(deepLink.offerId)
                )
                is DeepLink.AppContent -> {
                    // Stored before routing so that the pending content is in deepLinkState when
                    // initRoute and the resolver run.
                    dependencies.deepLinkState.appContent = deepLink
                    initRoute()
                }
                else -> initRoute()
            }
        }
    }

    /** A push that arrives while the app is open refreshes what it concerns. */
    fun onPushOpened(pushType: NotificationType, offerId: Int?, respondId: Int?) {
        // The first push can also be the first use of pushHandler, which builds the delegate and
        // therefore needs a bound router.
        pushHandler.onPushReceived(pushType, offerId, respondId)
    }

    /** The comment the user gave on why a task is not completed. */
    fun handleUiAction(comment: String) {
        // Passes the text to the completion presenter held by the push delegate.
        pushHandler.completeTaskPresenter.onTextChanged(comment)
    }

    fun trackOnboarding(step: OnboardingStep) {
        // For example, SECOND_STEP_OPEN_SCREEN sends PaymentOnboardingStep2Screen to the event
        // consumer.
        dependencies.eventConsumer.track(step.event)
    }
}
