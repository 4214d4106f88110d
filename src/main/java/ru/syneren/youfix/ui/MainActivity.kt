/*
 * Hosts the app's single fragment container and turns deep links, push broadcasts and presenter
 * calls into navigation on a Cicerone router. On creation, readArguments reads a deep link from
 * the launch intent, registers a local push receiver and hands the link to MainPresenter. The
 * presenter answers through the ServicesView object from createRouter, which rebuilds the back
 * stack with newRootChain and usually sets intent to null once a link is consumed. Navigation
 * reaches the fragment manager only between onResume and onPause, while containerNavigator is
 * attached to navigatorHolder. On a fresh launch, initContent waits for the first navigator
 * command; on restore it runs at once, and only after it has run can onResume restart the network
 * banner. The activity also draws in-app status banners and two onboarding overlay steps, and
 * declares nested FragmentScreen classes that build fragments with saved args.
 */
package ru.syneren.youfix.ui

import app.network.AndroidConnectionChecker
import app.analytics.AnalyticsFlow
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.coroutineScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import mineren.NotAuthView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.Cicerone
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import app.cancellation.ClarifyReason
import app.cancellation.CommentDialog
import app.offer.complete.CompletionContract.CompletionState
import connectivity.ConnectivityHelper
import extensions.onClick
import app.offer.format.PriceInputType as DecimalFormatType
import app.common2.Logger2
import app.main.ListView
import app.main.MainPresenter
import app.main.ScreenView
import app.main.ServicesView
import app.ui.base.ViewStateActivity
import mx.youfix.client.R
import navigation.fragmentScreen
import navigation.toScreen
import app.ui.widgets.NotificationListener
import offer.OfferNavigation
import app.offer.category.createFinishTaskBottomSheet
import offer.onboarding.OnboardingTransitions
import offer.onboarding.PaymentOnboardingStepOneView
import offer.onboarding.PaymentOnboardingStepTwoView
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.binding
import org.kodein.di.android.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import app.order.model.NotificationType
import app.listing.ActivityResult
import app.listing.EventDispatcher
import app.listing.ListenerRegistry
import app.listing.PermissionRequestResult
import ru.syneren.youfix.data.updateapp.UpdateGooglePlayApp
import ru.syneren.youfix.databinding.ActivityMainBinding
import app.base.ConnectionStateHolder as NetworkStatusSource
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.model.SocialNetworkAuthData
import ru.syneren.youfix.entity.model.WakeUpCall
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.base.AppsFlyerAnalyticsInitializer
import ru.syneren.youfix.ui.base.common.NetworkStatusObserver
import ru.syneren.youfix.ui.base.navigation.AppRouter
import ru.syneren.youfix.ui.base.navigation.ContainerNavigator
import ru.syneren.youfix.ui.lanratra.summary.DocsVerificationSummaryFragment
import notifications2.BroadcastAction
import notifications2.PushIntentFactory as PushIntentBuilder
import ru.syneren.youfix.ui.offer.WakeUpCallFragment
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.offer.forcematch.ForceMatchRequestsFragment
import ru.syneren.youfix.ui.offer.forcematch.ForceMatchRequestsListPresenter
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import ru.syneren.youfix.ui.offerlist.MyTasksContractorArgs
import ru.syneren.youfix.ui.respond.RespondFragment
import ru.syneren.youfix.ui.respond.card.RespondPresenter
import ru.syneren.youfix.ui.respond.list.OfferRespondsListFragment
import ru.syneren.youfix.ui.review.MakeReviewFragment
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.transactions.executor.ExecutorTransactionsFragment
import ru.syneren.youfix.ui.user.WelcomeBonusesAwardedFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import ru.syneren.youfix.ui.user.portfolio.CreatePortfolioFragment
import registration.scenario.RegistrationScenario as Scenario
import registration.scenario.ScenarioScreenFactory
import session.bindActivityToRouter
import app.portfolio.createOnboardingSheet
import app.user.startscreen.StartScreen
import app.offers.list.TaskTab
import app.offers.list.TaskTab2
import app.util.emptyString
import app.util.exhaustive
import java.lang.ref.WeakReference
import java.net.URI
import java.text.DecimalFormat
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import dev.chrisbanes.insetter.InsetterDsl as c
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.listing.FragmentBinding
import app.ui.base.ArgsFragment
import org.kodein.di.android.subDI
import org.kodein.di.bindProvider
import app.screens.UserMenuFragment
import app.ui.base.ActivityOnBackPressedHandler as BackPressedHandler
import app.common.digestHex
import mineren.createRouter as createNotAuthRouter
import app.listing.createListenerRegistry

/**
 * Plays several roles for the presenter: ScreenView for loading state, ListView for dialogs,
 * ServicesView for routing. It also provides its own DI container, shows in-app notification
 * banners, receives comments from CommentDialog and draws the payment onboarding overlays.
 */
class MainActivity : ViewStateActivity<ScreenView, ListView, ServicesView, MainPresenter>(),
    DIAware,
    NotificationListener,
    CommentDialog.CommentDialogListener,
    OnboardingTransitions {

    /**
     * The finish-task sheet opened by onSuccess, or null when none is open; it is cleared on
     * dismiss, so dismissAndInvoke and onCommentSubmitted only ever close a sheet that is still
     * showing.
     */
    private var dialog: BottomSheetDialog? = null

    /**
     * Closes the tracked finish-task sheet, if there is one, before running the action; with no
     * sheet open the action still runs.
     */
    private fun dismissAndInvoke(action: () -> Unit) {
        dialog?.dismiss()
        action()
    }

    /**
     * Every write to isActionLoadingShown goes through actionLoadingDelegate to loadingObserver,
     * so setLoading(true) shows the loading overlay and the progress bar together.
     */
    override fun createViewState(): ScreenView = object : ScreenView {
        // The activity is passed as a lambda and read on each change, not captured at creation.
        override var isActionLoadingShown: Boolean by ViewStateActivity.actionLoadingDelegate { this@MainActivity }

        // Lets the presenter check whether the activity is finishing before it touches the view.
        override val isFinishing: Boolean get() = this@MainActivity.isFinishing

        override fun setLoading(loading: Boolean) {
            isActionLoadingShown = loading
        }
    }

    override fun createViewMethods(): ListView = object : ListView {
        // The positive button first closes any open finish-task sheet and then runs onConfirm; the
        // negative button runs nothing beyond closing the alert.
        override fun showEmptyRefresh(onConfirm: () -> Unit) {
            AlertDialog.Builder(this@MainActivity, R.style.YouFixTheme_Light_Alert)
                    .setTitle(R.string.client_finish_alert_positive_title)
                    .setMessage(R.string.client_finish_alert_description)
                    .setPositiveButton(R.string.client_finish_alert_postive_button) { _, _ ->
                        dismissAndInvoke(onConfirm)
                    }.setNegativeButton(R.string.client_finish_alert_negative_button) { _, _ -> }
                    .show()
        }

        // The tag "tagFailConfirmationDialog" is what onCommentSubmitted matches to route the
        // typed comment to presenter.handleUiAction, so both places must use the same string.
        override fun showFailDialog(@StringRes errorCode: Int) {
            CommentDialog.create(
                    getString(R.string.task_is_not_completed),
                    getString(R.string.specify_what_went_wrong),
                    ClarifyReason.CLARIFY_WHAT_WENT_WRONG,
                    errorCode
            ).show(supportFragmentManager, "tagFailConfirmationDialog")
        }

        // Builds the finish-task sheet with priceFormat, shows it and keeps it in dialog; a later
        // call replaces the reference with the new sheet.
        override fun onSuccess(info: CompletionState, dialogListener: () -> Unit, cancelListener: () -> Unit) {
            createFinishTaskBottomSheet(
                    this@MainActivity,
                    info,
                    priceFormat,
                    { dialogListener() },
                    { cancelListener() }
            ).apply {
                // Clearing the field on dismiss keeps dialog from pointing at a sheet that is
                // already closed.
                setOnDismissListener { dialog = null }
            }.also {
                it.show()
                // Stored after show; the dismiss listener was attached earlier, so closing the
                // sheet always resets this field.
                dialog = it
            }
        }

        // Each call builds and shows a new portfolio onboarding sheet, passing the refreshing flag
        // and the router it navigates with.
        override fun setRefreshing(refreshing: Boolean) {
            createOnboardingSheet(this@MainActivity, refreshing, ciceroneRouter).show()
        }
    }

    /**
     * DecimalFormat bound under the PRICE_DOUBLE_DISPLAYING tag; here it is used only to format
     * amounts on the finish-task sheet.
     */
    private val priceFormat: DecimalFormat by instance(tag = DecimalFormatType.PRICE_DOUBLE_DISPLAYING)

    private val cicerone: Cicerone<AppRouter> by instance()

    /**
     * Created on first use; onResume attaches containerNavigator to it and onPause detaches it, so
     * Cicerone holds commands issued while the activity is paused until the next resume.
     */
    private val navigatorHolder by lazy { cicerone.getNavigatorHolder() }

    /**
     * Router that every route in createRouter sends its commands to; notAuthRouter and the
     * onboarding sheet get it as well.
     */
    private val ciceroneRouter: AppRouter by instance()

    /**
     * Resolved with this activity as the Context argument and added as a lifecycle observer in
     * readArguments.
     */
    private val appsFlyerAnalyticsInitializer: AppsFlyerAnalyticsInitializer by instance<Context, AppsFlyerAnalyticsInitializer>(arg = this)

    /**
     * Set by registerPushReceiver; unregisterPushReceiver checks isInitialized, so onDestroy does
     * not throw if registration never happened.
     */
    private lateinit var receiver: BroadcastReceiver

    private val pushIntentBuilder: PushIntentBuilder by instance()

    private val networkStatusSource: NetworkStatusSource by instance()

    /**
     * Non-null only while the network banner is being observed; onResume reads null as the signal
     * to start a new observer.
     */
    private var networkObserver: NetworkStatusObserver? = null

    private val updateApp: UpdateGooglePlayApp by instance()

    /**
     * Stays true until initContent runs. While it is true, onResume does not start network
     * observing, so on a fresh launch the banner waits until the first screen has been navigated
     * to.
     */
    private var isInitialSetup = true

    /**
     * LazyThreadSafetyMode.NONE skips synchronisation; it is read only from onBackPressed on the
     * main thread.
     */
    private val backPressHandler by lazy(LazyThreadSafetyMode.NONE) { BackPressedHandler() }

    /**
     * Binds to the view set by setContentView, so no member may touch viewBinding before
     * readArguments has called setContentView.
     */
    private val viewBinding: ActivityMainBinding by viewBinding(ActivityMainBinding::bind)

    /**
     * Applies router commands to R.id.mainContainer through supportFragmentManager;
     * reportFullyDrawnWhenLoaded also listens to its commands.
     */
    private val containerNavigator by lazy {
        ContainerNavigator(this, R.id.mainContainer, supportFragmentManager)
    }

    /**
     * Resolved on first use from the activity's DI; here it only logs dynamic-link failures.
     */
    private val logger by lazy { direct.instance<Logger2.LoggerFactory>().forClass(this@MainActivity::class) }

    /**
     * Handles the not-authorised routes the router object delegates; the lambda hands it
     * ciceroneRouter when it needs it.
     */
    private val notAuthRouter: NotAuthView by lazy(LazyThreadSafetyMode.NONE) {
        createNotAuthRouter { ciceroneRouter }
    }

    /**
     * Most routes replace the whole back stack with newRootChain, where the last screen is shown
     * and the earlier ones sit beneath it for back navigation. Routes reached from a link set
     * intent to null, so any later read of intent in this activity sees none.
     */
    override fun createRouter(): ServicesView = object : ServicesView, NotAuthView {

        // Only CREATE_OFFER and OFFER_SEARCH lead anywhere; any other step leaves the current
        // screen unchanged.
        override fun showStartScreen(step: StartScreen) {
            when (step) {
                StartScreen.CREATE_OFFER -> showCancelled()
                StartScreen.OFFER_SEARCH -> showOfferSearch()
                else -> {}
            }
        }

        override fun showOfferSearch() {
            ciceroneRouter.newRootChain(fragmentScreen(UserMenuArgs.ExecutorPreview))
        }

        // The step's root screen goes under the offer card, so pressing back from the card returns
        // to that root.
        override fun showOfferDetails(id: OfferId, step: StartScreen) {
            intent = null
            ciceroneRouter.newRootChain(step.toScreen(), fragmentScreen(OfferFragment.Args(id)))
        }

        // Unlike the root-chain routes, navigateTo pushes the review-docs scenario on top of the
        // current stack, without offer args.
        override fun showEmptyState() {
            ciceroneRouter.navigateTo(ScenarioScreenFactory.createScreen(Scenario.ReviewDocsScenario(offerArgs = null)))
        }

        // Replaces the stack with the executor transfers screen alone, with null transaction args.
        override fun showChat(startScreen: StartScreen) {
            intent = null
            ciceroneRouter.newRootChain(
                    fragmentScreen(UserMenuArgs.ExecutorTransfers(ExecutorTransactionsFragment.Args(null)))
            )
        }

        override fun showRoleScreen(startScreen: StartScreen) = notAuthRouter.showRoleScreen(startScreen)

        // Shows the document-verification summary with the rejected-docs title and description
        // above the step's root screen.
        override fun showVerificationDeclined(step: StartScreen) {
            intent = null
            ciceroneRouter.newRootChain(
                    step.toScreen(),
                    fragmentScreen(DocsVerificationSummaryFragment.Args(
                            R.string.rejected_docs_title,
                            R.string.rejected_docs_description))
            )
        }

        // newRootScreen leaves only the welcome-bonuses screen for the given rating, with nothing
        // beneath it.
        override fun showRating(rating: Double) {
            intent = null
            ciceroneRouter.newRootScreen(fragmentScreen(WelcomeBonusesAwardedFragment.Args(rating)))
        }

        // Starts the registration scenario above the step's root screen.
        override fun showServiceDetails(step: StartScreen) {
            intent = null
            ciceroneRouter.newRootChain(step.toScreen(), ScenarioScreenFactory
                    .createScreen(Scenario.StartRegistrationScenario()))
        }

        // Replaces the stack with the executor tasks screen using default args; the loading
        // overlay is not touched here.
        override fun showLoading() {
            intent = null
            ciceroneRouter.newRootChain(fragmentScreen(UserMenuArgs.ExecutorTasks()))
        }

        // The when covers both UserRole values, so it picks a task list for each. For example,
        // CONTRACTOR gives executor tasks on TaskTab2.CURRENT with the review screen on top, and
        // back from the review returns to that list.
        override fun showMakeReview(params: MakeReviewParams) {
            intent = null
            val screen = when (params.role) {
                UserRole.CLIENT -> fragmentScreen(
                        UserMenuArgs.ClientTasks(MyTasksClientFragment.Args(TaskTab.CURRENT)))
                UserRole.CONTRACTOR -> fragmentScreen(
                        UserMenuArgs.ExecutorTasks(MyTasksContractorArgs(TaskTab2.CURRENT)))
            }
            ciceroneRouter.newRootChain(screen, fragmentScreen(MakeReviewFragment.Args(params)))
        }

        // Replaces the stack with the create-task preview alone; this route leaves intent as it
        // is.
        override fun showCancelled() {
            ciceroneRouter.newRootChain(fragmentScreen(UserMenuArgs.CreateTaskPreview))
        }

        // The wake-up call screen gets NAVIGATE_BACK as its action and sits above the step's root
        // screen.
        override fun showWakeUpCall(step: StartScreen, call: WakeUpCall) {
            intent = null
            ciceroneRouter.newRootChain(
                    step.toScreen(),
                    fragmentScreen(WakeUpCallFragment.Args(
                            OfferNavigation.OfferActions.NAVIGATE_BACK,
                            call
                    ))
            )
        }

        // Replaces the stack with the client's task list opened on the WARRANTY tab.
        override fun showNoConnection() {
            intent = null
            ciceroneRouter.newRootChain(
                    fragmentScreen(UserMenuArgs.ClientTasks(MyTasksClientFragment.Args(TaskTab.WARRANTY)))
            )
        }

        // Passing false to loadingObserver hides both the loading overlay and the progress bar.
        override fun hideProgress() = loadingObserver(false)

        // Takes the same route as showRefresh.
        override fun showRetry() = showRefresh()

        override fun showRefresh() {
            intent = null
            ciceroneRouter.newRootChain(fragmentScreen(UserMenuArgs.LanraTra))
        }

        // Replaces the stack with the client task list using default args.
        override fun showCompleted() {
            intent = null
            ciceroneRouter.newRootChain(
                    fragmentScreen(UserMenuArgs.ClientTasks())
            )
        }

        // Builds three screens: task list, then the offer's responses, then the response card
        // marked as started from a notification. Back from the card goes to the responses list,
        // then to the task list.
        override fun showOffer(offer: Offer, respond: Respond) {
            intent = null
            ciceroneRouter.newRootChain(
                    fragmentScreen(UserMenuArgs.ClientTasks()),
                    fragmentScreen(OfferRespondsListFragment.Args(offer)),
                    fragmentScreen(RespondFragment.Args(RespondPresenter.Params(
                            offer = offer,
                            respond = respond,
                            startedBy = AnalyticsFlow.NOTIFICATION)))
            )
        }

        // Opens the force-match requests with the given params above the step's root screen.
        override fun showForceMatch(step: StartScreen, params: ForceMatchRequestsListPresenter.Params) {
            intent = null
            ciceroneRouter.newRootChain(
                    step.toScreen(),
                    fragmentScreen(ForceMatchRequestsFragment.Args(params))
            )
        }

        // This and the next three routes forward unchanged to notAuthRouter.
        override fun showPhoneScreen(phone: String) = notAuthRouter.showPhoneScreen(phone)

        override fun showSignUp() = notAuthRouter.showSignUp()

        override fun showSocialRegistration(socialNetworkAuthData: SocialNetworkAuthData?, flagPartlyRegistered: Boolean?) =
                notAuthRouter.showSocialRegistration(socialNetworkAuthData, flagPartlyRegistered)

        override fun openAppContent(step: StartScreen, content: DeepLink.AppContent?) =
                notAuthRouter.openAppContent(step, content)

        // If CreatePortfolioFragment is already the fragment in mainContainer, nothing is
        // navigated, so the screen is not rebuilt over itself; intent is still cleared either way.
        override fun showCreatePortfolio(step: StartScreen) {
            intent = null
            val fragment = supportFragmentManager.findFragmentById(R.id.mainContainer)
            if (fragment !is CreatePortfolioFragment) {
                ciceroneRouter.newRootChain(step.toScreen(), fragmentScreen(CreatePortfolioFragment.Args))
            }
        }
    }

    /**
     * A child container built on the closest parent DI. Copy.All copies the parent's
     * bindings without their cached instances, so singletons resolved through this activity are
     * scoped to it; but the connection checker, which hears the device's network once, stays the
     * app's one, shared with the background work.
     */
    override val di: DI by lazy {
        // Gets the delegate to the nearest parent DI; its value is read only inside DI.lazy, so
        // the parent is resolved when this container is first built.
        val parentDI = closestDI().provideDelegate(this, null)
        // The child container is built on the first lookup through di, not when the activity is
        // created.
        DI.lazy {
            extend(parentDI.value, copy = Copy.allBut { ignore the binding<AndroidConnectionChecker>() })
                // Activity scope: weak references to the activity and to the companion
            // bindProvider builds a new WeakReference on each lookup, so holders never keep the
            // activity alive past its own lifetime.
            bindProvider<WeakReference<AppCompatActivity>> { WeakReference(this@MainActivity) }
            // Both this and the next binding hand out the companion object, which is itself the
            // EventDispatcher and the ListenerRegistry.
            bindProvider<WeakReference<EventDispatcher>> { WeakReference(MainActivity) }
            bindProvider<WeakReference<ListenerRegistry>> { WeakReference(MainActivity) }
        }
    }

    /**
     * Resolved through this activity's own container, so the presenter's dependencies can get the
     * activity-scoped weak references bound above.
     */
    override fun createPresenter(): MainPresenter = direct.instance()

    /**
     * Order matters here: the deep link is read from the launch intent before anything else, and
     * setContentView must run before any use of viewBinding.
     */
    override fun readArguments(savedInstanceState: Bundle?) {
        val deepLink = pushIntentBuilder.getDeepLink(intent)
        setContentView(R.layout.activity_main)
        setTheme(R.style.YouFixTheme_Light)
        // Only a server push of type WAKE_UP_CALL marks a wake-up through ConnectivityHelper.
        if (deepLink is DeepLink.ByPush.Server && deepLink.pushType == NotificationType.WAKE_UP_CALL) {
            ConnectivityHelper.setWakeUp(this)
        }
        // A restored activity sets up content at once. A fresh one waits for the first navigator
        // command, so reportFullyDrawn and initContent follow the first screen.
        if (savedInstanceState != null) {
            initContent()
        } else {
            reportFullyDrawnWhenLoaded()
        }
        // The receiver stays registered from here until onDestroy, including while the activity is
        // in the background.
        registerPushReceiver()
        lifecycle.addObserver(appsFlyerAnalyticsInitializer)
        lifecycle.addObserver(updateApp)
        // finishActivityIfFailed is true only on a fresh launch and false when the activity is
        // restored from saved state.
        handleDeepLink(deepLink, savedInstanceState == null)
    }

    /**
     * Clearing isInitialSetup first lets later onResume calls restart network observing. The
     * remaining steps bind the router, start the banner, set a light status bar and paint the
     * window white.
     */
    private fun initContent() {
        isInitialSetup = false
        attachPresenter()
        startNetworkObserving()
        setLightStatusBar()
        window.setBackgroundDrawableResource(R.color.white)
    }

    private fun attachPresenter() {
        // The activity is handed over only through a WeakReference.
        bindActivityToRouter(WeakReference(this), ciceroneRouter, false)
    }

    /**
     * The first callback shows a red no-internet banner and dismisses ConnectivityHelper, the
     * second shows a green connection-restored banner, and the third hides both. The observer runs
     * in the lifecycle's coroutine scope.
     */
    private fun startNetworkObserving() {
        val observer = NetworkStatusObserver(
            lifecycle.coroutineScope,
            networkStatusSource,
            {
                ConnectivityHelper.dismiss(this)
                viewBinding.tvNetworkStatus.apply {
                    setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.red))
                    text = getString(R.string.no_internet_connection_alert_title)
                    visibility = View.VISIBLE
                }
            },
            {
                viewBinding.tvNetworkStatus.apply {
                    setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.weird_green))
                    text = getString(R.string.internet_connection_restored_alert_title)
                    visibility = View.VISIBLE
                }
            },
            {
                ConnectivityHelper.hide(this)
                viewBinding.tvNetworkStatus.visibility = View.GONE
            }
        )
        // Stored so that stopNetworkObserving can reach and remove this observer later.
        networkObserver = observer

        // A newly added lifecycle observer is replayed every event up to the current state, so one
        // added from onResume still gets the create, start and resume events.
        lifecycle.addObserver(observer)
    }

    private fun unregisterPushReceiver() {
        if (::receiver.isInitialized) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        }
    }

    /**
     * onPause is called on the observer by hand because removeObserver delivers no events.
     * Clearing the field afterwards makes the next onResume build a new observer.
     */
    private fun stopNetworkObserving() {
        networkObserver?.let {
            it.onPause()
            lifecycle.removeObserver(it)
        }
        networkObserver = null
    }

    /**
     * Shifts the view down by its own height, waits, then brings it back. For a 120 px view,
     * translationY goes 0 to 120 over 300 ms, holds for 3000 ms, then goes 120 to 0 over 300 ms,
     * about 3.6 s in total. A view not yet laid out has height 0 and does not move.
     */
    private fun animateSlideIn(view: View) {
        val translationYUp = view.height.toFloat()

        val hideView = ObjectAnimator.ofFloat(view, "translationY", 0f, translationYUp).apply {
            duration = 300
            interpolator = OvershootInterpolator()
        }

        val showView = ObjectAnimator.ofFloat(view, "translationY", translationYUp, 0f).apply {
            duration = 300
            // Inside playSequentially this delay counts from the end of the first animation, not
            // from the start of the set.
            startDelay = 3000
            interpolator = DecelerateInterpolator()
        }

        AnimatorSet().apply {
            playSequentially(hideView, showView)
        }.start()
    }

    /**
     * Uses the app logo as the icon; a null message leaves the message line blank.
     */
    override fun showDefaultNotification(@StringRes header: Int, @StringRes message: Int?) {
        showStatusMessage(header, message, R.drawable.ic_notification_youfix_logo)
    }

    /**
     * The header is always email_has_been_sent; only the message changes.
     */
    override fun cancelNotification(@StringRes message: Int) {
        showStatusMessage(
            R.string.email_has_been_sent, message, R.drawable.ic_arrow_down_in_blue_circle
        )
    }

    /**
     * Runs on every resume. When Play services are not ready, it shows the error dialog that
     * GoogleApiAvailability offers, and nothing when none is offered for that result code.
     */
    private fun checkPlayServices() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            googleApiAvailability.getErrorDialog(this, resultCode, -32768)
                ?.show()
        }
    }

    /**
     * Asks Firebase Dynamic Links for a link carried by the intent and reports the outcome once
     * through onResolved. Because the listeners are bound to the activity, they are removed when
     * it stops, so a result that arrives after onStop is not delivered.
     */
    private fun resolveDeepLink(intent: Intent, onResolved: (DeepLink?) -> Unit) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                // Falls back to the link carried by the intent when there is no dynamic link
                onResolved(pendingDynamicLinkData?.link?.let { DeepLink.fromURI(URI.create(it.toString())) }
                    ?: pushIntentBuilder.getDeepLink(intent))
            }
            .addOnFailureListener(this) {
                // A failed lookup is logged and reported as no link at all, without falling back
                // to the intent's own link.
                logger.error(it, "Error while fetching dynamic link")
                onResolved(null)
            }
    }

    /**
     * A server push link goes straight to the presenter with no Firebase lookup. Any other link is
     * resolved asynchronously from the intent, and with no intent the presenter is told
     * synchronously that there is no link.
     */
    private fun handleDeepLink(deepLink: DeepLink?, finishActivityIfFailed: Boolean) {
        if (deepLink is DeepLink.ByPush.Server) {
            presenter.onDeepLinkReceived(deepLink, finishActivityIfFailed)
        } else if (intent != null) {
            resolveDeepLink(intent) { link ->
                presenter.onDeepLinkReceived(link, finishActivityIfFailed)
            }
        } else {
            presenter.onDeepLinkReceived(null, finishActivityIfFailed)
        }
    }

    /**
     * The result is forwarded through dispatch as an ActivityResult after super has handled it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        dispatch(ActivityResult(requestCode, resultCode, data))
    }

    /**
     * The new intent is resolved but not stored, so the activity's intent keeps its earlier value.
     * Only a non-null link reaches onNewIntentDeepLink.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            resolveDeepLink(intent) { deepLink ->
                deepLink?.let { presenter.onNewIntentDeepLink(it, false) }
            }
        }
    }

    /**
     * With the navigator detached, router commands issued while the activity is paused are held
     * until onResume, and the network observer is stopped.
     */
    override fun onPause() {
        super.onPause()
        navigatorHolder.removeNavigator()
        stopNetworkObserving()
    }

    /**
     * The push receiver is removed before super.onDestroy.
     */
    override fun onDestroy() {
        unregisterPushReceiver()
        super.onDestroy()
    }

    /**
     * Permission results are forwarded through dispatch as a PermissionRequestResult, with the
     * arrays turned into lists.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        dispatch(PermissionRequestResult(requestCode, permissions.toList(), grantResults.toList()))
    }

    /**
     * super.onBackPressed is not called here; the handler decides what back does, using the
     * fragment manager, the back dispatcher, this activity and the DI.
     */
    override fun onBackPressed() {
        backPressHandler
            .onBackPressed(supportFragmentManager, onBackPressedDispatcher, this, this, direct)
    }

    /**
     * Attaching the navigator replays commands held while paused. Network observing restarts only
     * after initContent has run and only if no observer is active, so there is never more than one
     * observer.
     */
    override fun onResume() {
        super.onResume()
        checkPlayServices()
        navigatorHolder.setNavigator(containerNavigator)
        if (!isInitialSetup && networkObserver == null) {
            startNetworkObserving()
        }
    }

    override fun onStart() {
        super.onStart()
        // Sets an empty click handler on the banner content each time the activity starts.
        viewBinding.notificationContent.root.onClick { }
    }

    /**
     * The parameter dialog is the CommentDialog, while this.dialog is the activity's finish-task
     * sheet. Only the fail-confirmation tag also closes the sheet and forwards the comment;
     * dialogs with other tags are only closed.
     */
    override fun onCommentSubmitted(dialog: DialogFragment, comment: String) {
        dialog.dialog?.dismiss()
        when (dialog.tag) {
            "tagFailConfirmationDialog" -> {
                this.dialog?.dismiss()
                presenter.handleUiAction(comment)
            }
        }
    }

    /**
     * The listener fires on the first navigator command, removes itself so reportFullyDrawn runs
     * once, and then sets up the content.
     */
    private fun reportFullyDrawnWhenLoaded() {
        containerNavigator.setCommandsListener {
            reportFullyDrawn()
            containerNavigator.clearCommandsListener()
            initContent()
        }
    }

    /**
     * One receiver listens for every action in BroadcastAction.getAllActions through
     * LocalBroadcastManager; intents with a null action are ignored.
     */
    private fun registerPushReceiver() {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null) {
                    intent.action
                            ?.let { handlePushAction(BroadcastAction.findByAction(it), intent) }
                }
            }
        }
        val intentFilter = IntentFilter()
        BroadcastAction.getAllActions().forEach(intentFilter::addAction)
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)
    }

    /**
     * On API 23 and up it adds the light-status-bar flag to the existing flags; older versions are
     * left unchanged.
     */
    private fun setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var flags = window.decorView.systemUiVisibility
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = flags
        }
    }

    /**
     * A null message writes an empty string, so text from an earlier banner does not remain; then
     * the banner plays its slide animation.
     */
    private fun showStatusMessage(header: Int, message: Int?, icon: Int) {
        viewBinding.notificationContent.apply {
            tvTitle.setText(header)
            if (message != null) {
                tvMessage.setText(message)
            } else {
                tvMessage.text = emptyString()
            }
            ivIcon.setImageResource(icon)
        }
        animateSlideIn(viewBinding.notificationLayout)
    }

    /**
     * Removes every onboarding step view, hides the overlay and drops its click listener; both
     * onboarding steps call it before running their next action.
     */
    fun hideOverlay() {
        viewBinding.onboardingOverlay.apply {
            removeAllViews()
            visibility = View.GONE
            setOnClickListener(null)
        }
    }

    /**
     * Only PUSH_NOTIFICATION_RECEIVED is handled. A push without a type is ignored; otherwise its
     * offer and respond ids are passed to the presenter as read from the intent.
     */
    private fun handlePushAction(action: BroadcastAction, intent: Intent) {
        when (action) {
            BroadcastAction.PUSH_NOTIFICATION_RECEIVED ->
                pushIntentBuilder.getPushType(intent)?.let {
                    presenter.onPushOpened(
                            it,
                            pushIntentBuilder.getOfferId(intent),
                            pushIntentBuilder.getRespondId(intent)
                    )
                }
        }.exhaustive
    }

    /**
     * Second onboarding step: logs the opening, shows the overlay and places the step view at x
     * and y. The overlay's click listener makes it catch taps, so views beneath it do not react
     * while the step is shown.
     */
    override fun animateIn(
            layoutParams: ViewGroup.LayoutParams,
            x: Float,
            y: Float,
            subscriptionText: String,
            nextBtnClickAction: () -> Unit
    ) {
        presenter.trackOnboarding(MainPresenter.OnboardingStep.SECOND_STEP_OPEN_SCREEN)
        viewBinding.onboardingOverlay.visibility = View.VISIBLE
        viewBinding.onboardingOverlay.setOnClickListener { onSecondOverlayClick(it) }
        val view = PaymentOnboardingStepTwoView(this)
        // layoutParams are set before addView so the overlay lays the view out with them; x and y
        // are set once the view has been added.
        view.layoutParams = layoutParams
        viewBinding.onboardingOverlay.addView(view)
        view.x = x
        view.y = y
        // The overlay is hidden before the callback runs; if the callback adds the next step,
        // hiding afterwards would remove that new view too.
        val action = {
            hideOverlay()
            nextBtnClickAction()
        }
        view.findViewById<AppCompatButton>(R.id.onboardingNextBtn)
                .setOnClickListener { onSecondStepNextClick(action, it) }
        val subscriptionButton = view.findViewById<TextView>(R.id.subscriptionButton)
        subscriptionButton.text = subscriptionText
        subscriptionButton.setOnClickListener { onSubscriptionClick(action, it) }
    }

    /**
     * First onboarding step: the same overlay setup as animateIn, with the subscription and
     * additional info texts filled in and a tap on the subscription holder treated as top-up.
     */
    override fun animateInWithText(
            layoutParams: ViewGroup.LayoutParams,
            x: Float,
            y: Float,
            subscriptionInfo: String,
            additionalInfo: String,
            nextBtnClickAction: () -> Unit
    ) {
        presenter.trackOnboarding(MainPresenter.OnboardingStep.FIRST_STEP_OPEN_SCREEN)
        viewBinding.onboardingOverlay.visibility = View.VISIBLE
        viewBinding.onboardingOverlay.setOnClickListener { onFirstOverlayClick(it) }
        val view = PaymentOnboardingStepOneView(this)
        view.layoutParams = layoutParams
        viewBinding.onboardingOverlay.addView(view)
        view.x = x
        view.y = y
        view.findViewById<TextView>(R.id.tvSubscriptionInfo).text = subscriptionInfo
        view.findViewById<TextView>(R.id.tvAdditionalInfo).text = additionalInfo
        val action = {
            hideOverlay()
            nextBtnClickAction()
        }
        view.findViewById<AppCompatButton>(R.id.onboardingNextBtn)
                .setOnClickListener { onFirstStepNextClick(action, it) }
        view.findViewById<ConstraintLayout>(R.id.subscriptionInfoHolder)
                .setOnClickListener { onFirstStepTopUpClick(action, it) }
    }

    /**
     * Does nothing; it exists so the overlay has a click listener and catches taps.
     */
    private fun onSecondOverlayClick(view: View?) {}

    /**
     * Logs the second step's next tap before running the action, which hides the overlay and
     * continues.
     */
    private fun onSecondStepNextClick(nextBtnClickAction: () -> Unit, view: View?) {
        presenter.trackOnboarding(MainPresenter.OnboardingStep.SECOND_STEP_ON_NEXT_BTN_CLICK)
        nextBtnClickAction()
    }

    /**
     * Runs the action without logging, unlike the first step's top-up tap.
     */
    private fun onSubscriptionClick(topUpAction: () -> Unit, view: View?) {
        topUpAction()
    }

    private fun onFirstOverlayClick(view: View?) {}

    private fun onFirstStepNextClick(nextBtnClickAction: () -> Unit, view: View?) {
        presenter.trackOnboarding(MainPresenter.OnboardingStep.FIRST_STEP_ON_NEXT_BTN_CLICK)
        nextBtnClickAction()
    }

    /**
     * Logs the top-up tap before running the action.
     */
    private fun onFirstStepTopUpClick(topUpAction: () -> Unit, view: View?) {
        presenter.trackOnboarding(MainPresenter.OnboardingStep.FIRST_STEP_ON_TOP_UP_CLICK)
        topUpAction()
    }

    val presenterFactory: MainPresenter.Factory by instance()

    /**
     * Reads presenter when called, not when this lambda is created.
     */
    val presenterProvider: () -> MainPresenter = { presenter }

    // Status bar insets only
    val statusBarInsets: c.() -> Unit = {
        type(false, false, true) { padding() }
    }

    /**
     * One flag drives both views: true shows the overlay and the progress bar, false hides both.
     */
    val loadingObserver: (Boolean) -> Unit = { isLoading ->
        with(viewBinding) {
            loadingOverlay.isVisible = isLoading
            progressBar.isGone = !isLoading
        }
    }

    // Each action closes the sheet before running its callback
    fun dialogActions(
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ): Pair<(BottomSheetDialog) -> Unit, (BottomSheetDialog) -> Unit> = Pair(
        { dialog ->
            dialog.dismiss()
            onConfirm()
        },
        { dialog ->
            dialog.dismiss()
            onCancel()
        }
    )

    /**
     * screenKey is the given key or, when it is null, digestHex of UserMenuFragment's simple name
     * with SHA_512, so every keyless instance shares one key. createFragment ignores the factory,
     * creates the class with its no-arg constructor, takes its fragment and saves args into it; a
     * fragment that is not an ArgsFragment makes the cast throw.
     */
    class SimpleFragmentScreen(private val key: String?, private val args: FragmentBinding<*>?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return UserMenuFragment::class.java.newInstance().fragment.also {
                (it as ArgsFragment).saveArgs(args)
            }
        }
    }

    /**
     * Builds the same UserMenuFragment screen, with the same key rule, as SimpleFragmentScreen.
     */
    class PlainFragmentScreen(private val key: String?, private val args: FragmentBinding<*>?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return UserMenuFragment::class.java.newInstance().fragment.also {
                (it as ArgsFragment).saveArgs(args)
            }
        }
    }

    /**
     * Builds the same UserMenuFragment screen, with the same key rule, as SimpleFragmentScreen.
     */
    class BasicFragmentScreen(private val key: String?, private val args: FragmentBinding<*>?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return UserMenuFragment::class.java.newInstance().fragment.also {
                (it as ArgsFragment).saveArgs(args)
            }
        }
    }

    /**
     * Builds the same UserMenuFragment screen, with the same key rule, as SimpleFragmentScreen.
     */
    class StandardFragmentScreen(private val key: String?, private val args: FragmentBinding<*>?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return UserMenuFragment::class.java.newInstance().fragment.also {
                (it as ArgsFragment).saveArgs(args)
            }
        }
    }

    /**
     * Same pattern as SimpleFragmentScreen, but the fallback key and the instance come from
     * ForceMatchRequestsFragment.
     */
    class ForceMatchRequestsFragmentScreen(private val key: String?, private val args: FragmentBinding<*>?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: ForceMatchRequestsFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return ForceMatchRequestsFragment::class.java.newInstance().fragment.also {
                (it as ArgsFragment).saveArgs(args)
            }
        }
    }

    /**
     * Same pattern, with the fallback key and the instance taken from OfferFragment.
     */
    class OfferFragmentScreen(private val key: String?, private val args: FragmentBinding<*>?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: OfferFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return OfferFragment::class.java.newInstance().fragment.also {
                (it as ArgsFragment).saveArgs(args)
            }
        }
    }

    /**
     * Same pattern, with the fallback key and the instance taken from CreatePortfolioFragment.
     */
    class CreatePortfolioFragmentScreen(private val key: String?, private val args: FragmentBinding<*>?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: CreatePortfolioFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return CreatePortfolioFragment::class.java.newInstance().fragment.also {
                (it as ArgsFragment).saveArgs(args)
            }
        }
    }

    /**
     * Builds the same UserMenuFragment screen, with the same key rule, as SimpleFragmentScreen.
     */
    class DefaultFragmentScreen(private val key: String?, private val args: FragmentBinding<*>?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return UserMenuFragment::class.java.newInstance().fragment.also {
                (it as ArgsFragment).saveArgs(args)
            }
        }
    }

    /**
     * Same pattern, with the fallback key and the instance taken from OfferRespondsListFragment.
     */
    class OfferRespondsListFragmentScreen(private val key: String?, private val args: FragmentBinding<*>?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: OfferRespondsListFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return OfferRespondsListFragment::class.java.newInstance().fragment.also {
                (it as ArgsFragment).saveArgs(args)
            }
        }
    }

    /**
     * Same pattern, with the fallback key and the instance taken from RespondFragment.
     */
    class RespondFragmentScreen(private val key: String?, private val args: FragmentBinding<*>?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: RespondFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return RespondFragment::class.java.newInstance().fragment.also {
                (it as ArgsFragment).saveArgs(args)
            }
        }
    }

    /**
     * Builds the same UserMenuFragment screen, with the same key rule, as SimpleFragmentScreen.
     */
    class EmptyFragmentScreen(private val key: String?, private val args: FragmentBinding<*>?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return UserMenuFragment::class.java.newInstance().fragment.also {
                (it as ArgsFragment).saveArgs(args)
            }
        }
    }

    /**
     * The companion is both the listener registry and the dispatcher, so it outlives any single
     * activity instance; the activity scope hands it out only through weak references.
     */
    companion object : EventDispatcher(), ListenerRegistry by createListenerRegistry()
}

/**
 * A screen's action-loading flag drives the activity's loading overlay and progress bar together.
 */
internal fun ViewStateActivity.Companion.actionLoadingDelegate(activity: () -> MainActivity) =
    observable<Boolean> { activity().loadingObserver(it) }
