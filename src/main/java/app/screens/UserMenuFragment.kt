/*
 * Runs the signed-in user's side menu: a drawer layout whose content card slides and shrinks as
 * the menu opens, with a nested Cicerone navigator that swaps screens into userMenuChildContainer.
 * Menu clicks go to UserMenuPresenter, mostly as NavTarget values, and the presenter answers
 * through three channels: the UserMenuView overrides on the fragment itself (router), the
 * ProfileNavigator object for sheets, dialogs and intents, and UserMenuState, whose property
 * setters diff old and new values and bind views through stateBinder. The navigator has to be
 * attached in onResume and removed in onPause, so child screen changes are applied only while
 * resumed. Below the fragment sit small function objects wrapping presenter or logger calls, and
 * FragmentScreen classes that build fragments by reflection and key them by a digest of the class
 * name.
 */
package app.screens

import android.view.View
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.common2.ImageLoader
import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import app.listing.FragmentBinding
import app.listing.observable
import app.profile.UserProfileFragment
import app.typetoken.TypeToken
import app.ui.base.ScreenArgs
import app.ui.binding.NavigationDrawerBinding
import dev.chrisbanes.insetter.InsetterDsl
import dev.chrisbanes.insetter.applyInsetter
import com.google.android.material.bottomsheet.BottomSheetDialog as a_2
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.properties.Delegates
import ui.mvp.MvpFragment
import ru.syneren.youfix.ui.auth.AuthFragment
import ru.syneren.youfix.ui.removedphoto.RemovedPhotoFragment
import ru.syneren.youfix.ui.review.MakeReviewFragment
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment
import ui.user.BalanceViewMode
import ui.user.NavTarget
import ui.user.ProfileView
import ui.user.UserMenuPresenter
import ui.user.UserMenuView
import ru.syneren.youfix.ui.user.notifications.UrgentNotificationListFragment
import ru.syneren.youfix.ui.user.profile.RemovedAvatarFragment
import android.animation.LayoutTransition
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import registration.scenario.RegistrationScenario as ChatOpenArgs
import registration.scenario.ScenarioScreenFactory as ChatScreens
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.cancellation.CommentDialog
import app.cancellation.ClarifyReason as CommentType
import app.ui.widgets.CallActionsContract
import app.ui.widgets.DrawerStateListener
import app.ui.binding.NavigationDrawerBinding as FragmentUserMenuBinding
import debug.openLatestDeviceLogs
import app.common.dialPhone
import app.common.openLinkInCustomTab
import app.common.disableAllTransitions
import app.common.enableAllTransitions
import app.common.openWhatsAppChat
import app.common.shareTextOrFile
import app.offer.category.createFinishTaskBottomSheet
import app.offer.card.ConfirmDismissBottomSheetDialog
import app.offer.format.DateTimePattern as DateFormatType
import app.offer.format.PriceInputType as DecimalFormatType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import app.ui.base.BaseFragment2
import mx.youfix.client.R
import app.tasks.nav.OwnOffersTabNavigator
import navigation.fragmentScreen
import offer.onboarding.OnboardingTransitions
import offer.onboarding.StepListener
import org.kodein.di.direct
import org.kodein.di.instance
import org.threeten.bp.format.DateTimeFormatter
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.notifications.RemovedPortfolioImagesUrgentNotification
import ru.syneren.youfix.entity.notifications.UrgentNotification
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.lanratra.resume.ui.ResumeRegistrationBottomSheet
import ru.syneren.youfix.ui.offer.offerSearch.OffersSearchFragment
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import ru.syneren.youfix.ui.offerlist.MyTasksContractorArgs
import ru.syneren.youfix.ui.respond.list.OfferRespondsListFragment
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import ru.syneren.youfix.ui.transactions.client.ClientTransactionsFragment
import ru.syneren.youfix.ui.transactions.executor.ExecutorTransactionsFragment
import ru.syneren.youfix.ui.user.FeedbackFragment
import ru.syneren.youfix.ui.user.NoMatchesNotificationBottomSheetFragment
import ru.syneren.youfix.ui.user.NoMatchesNotificationPresenter
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import ru.syneren.youfix.ui.user.profile.UserProfileArgs
import app.offer.complete.CompletionContract as FinishTaskSheet
import app.offers.list.MyTasksContractorFragment
import ui.user.BalanceState
import ui.user.ButtonsConfig
import ui.user.ExecutorModeAction
import ui.user.HighlightedButton
import ui.user.ProfileNavigator
import ui.user.ReviewState
import ui.user.User2
import app.util.formatDateOrEmpty
import app.util.setCompoundDrawableResources
import java.util.Locale
import kotlin.math.max

/**
 * Host fragment for the drawer menu; it is at once the presenter's router, the comment-dialog
 * listener and the onboarding step listener, so callbacks from those sources all land on methods
 * of this one instance.
 */
class UserMenuFragment : BaseFragment2<ProfileView, ProfileNavigator, UserMenuView, UserMenuPresenter, UserMenuArgs>(),
        CallActionsContract,
        UserMenuView,
        CommentDialog.CommentDialogListener,
        StepListener {

    override fun getLayoutId(): Int = R.layout.fragment_user_menu

    /**
     * Binds to the view the base class already inflated from getLayoutId; requireView throws when
     * there is no view, so reading this before onCreateView or after onDestroyView fails.
     */
    val viewBinding: FragmentUserMenuBinding by viewBinding { fragment: UserMenuFragment ->
        FragmentUserMenuBinding.bind(fragment.requireView())
    }

    /**
     * Presenter navigation calls resolve to the UserMenuView overrides further down in this same
     * fragment.
     */
    override val router: UserMenuView get() = this

    /**
     * Holds the become-executor sheet so onDestroyView can dismiss it together with the view.
     */
    private var dismissableDialog: BottomSheetDialog? = null
    /**
     * Holds the finish-task sheet; its dismiss listener clears it, and a submitted comment or the
     * finish alert's positive button dismisses it.
     */
    private var activeDialog: BottomSheetDialog? = null

    /**
     * The presenter comes straight from the Kodein container, with no use of savedInstanceState.
     */
    override fun createPresenter(savedInstanceState: Bundle?): UserMenuPresenter = direct.instance()

    /**
     * Two price formats resolved by tag: the decimal one feeds the finish-task sheet, the integer
     * one the balance row in the menu.
     */
    private val priceDecimalFormat: DecimalFormat by instance(DecimalFormatType.PRICE_DOUBLE_DISPLAYING)
    private val priceIntegerFormat: DecimalFormat by instance(DecimalFormatType.PRICE_INTEGER_DISPLAYING)

    /**
     * Formats the subscription end date shown in bindSubscription.
     */
    private val subscriptionFormat: DateTimeFormatter by instance(DateFormatType.DAY_MONTH)

    /**
     * Closes the comment dialog and any open finish-task sheet before handing the text on, so
     * neither stays on screen while the presenter reacts.
     */
    override fun onCommentSubmitted(dialog: DialogFragment, text: String) {
        dialog.dialog?.dismiss()
        activeDialog?.dismiss()
        presenter.onTextChanged(text)
    }

    /**
     * Sheet, dialog and intent actions the presenter reaches through getViewMethods; apart from
     * the navigation ones they show UI over the menu without changing the child screen.
     */
    private val profileNavigator: ProfileNavigator = object : ProfileNavigator {
        override fun showUrgentText(text: String) {
            // Failures to open the chat are logged, not shown.
            requireContext().openWhatsAppChat(text) { logger.error(it) }
        }

        override fun showBecomeExecutorSheet() {
            // Confirming the sheet sends NavTarget.Balance to the presenter; the sheet is kept in
            // dismissableDialog so it closes with the view.
            val sheet =
                ConfirmDismissBottomSheetDialog(requireContext()) {
                    presenter.onMenuItemClick(NavTarget.Balance)
                }
            dismissableDialog = sheet
            sheet.show()
        }

        override fun showConfirmDialog(
            state: FinishTaskSheet.CompletionState,
            onConfirm: () -> Unit,
            onCancel: () -> Unit
        ) {
            // Builds the finish-task sheet from the completion state, formatting prices with
            // priceDecimalFormat and forwarding the confirm and cancel callbacks unchanged.
            createFinishTaskBottomSheet(
                requireContext(),
                state,
                priceDecimalFormat,
                { onConfirm() },
                { onCancel() }
            ).apply {
                // The listener is set before show so that whatever closes the sheet also clears
                // activeDialog; the field is filled only once the sheet is showing.
                setOnDismissListener { activeDialog = null }
                show()
                activeDialog = this
            }
        }

        override fun showAction(onFinish: () -> Unit) {
            // Confirmation alert: the positive button closes the finish-task sheet first and then
            // runs onFinish, the negative button only closes the alert.
            AlertDialog.Builder(requireContext(), R.style.YouFixTheme_Light_Alert)
                .setTitle(R.string.client_finish_alert_positive_title)
                .setMessage(R.string.client_finish_alert_description)
                .setPositiveButton(R.string.client_finish_alert_postive_button) { _, _ ->
                    activeDialog?.dismiss()
                    onFinish()
                }
                .setNegativeButton(R.string.client_finish_alert_negative_button) { _, _ -> }
                .show()
        }

        override fun shareApp(text: String) {
            try {
                // The share text wraps the given text in a string resource; when no app can take
                // the share, ActivityNotFoundException is caught and logged.
                requireContext().shareTextOrFile(getString(R.string.menu_sharing_app_text, text))
            } catch (t: ActivityNotFoundException) {
                logger.error(t)
            }
        }

        override fun showNoMatches(
            notificationOf: NoMatchesNotificationPresenter.Params,
            buttonText: String,
            notification: UrgentNotification
        ) {
            // Args are saved on the sheet before it is shown so the sheet has them when created;
            // it is shown in childFragmentManager so it belongs to this fragment.
            NoMatchesNotificationBottomSheetFragment().apply {
                saveArgs(NoMatchesNotificationBottomSheetFragment.Args(notificationOf))
            }.show(childFragmentManager, null)
        }

        override fun clearNotifications() {
            // Opens the feedback sheet, wiring its call, write, social-network and FAQ actions to
            // the matching presenter methods.
            createFeedbackSheet(
                    requireContext(),
                    presenter::onCallClick,
                    presenter::onFeedbackWriteClick,
                    presenter::onSocialNetworkFeedbackClick,
                    presenter::onFaqClick
            ).show()
        }

        override fun closeDrawer() {
            viewBinding.drawerLayout.closeDrawer(Gravity.START)
        }

        override fun openLink(link: String) {
            // Opens the link in a custom tab and logs any error reported back.
            openLinkInCustomTab(requireContext(), link, onError = { logger.error(it) })
        }

        override fun showMessage(number: String) {
            try {
                // Starts the dialer for the number; a missing dialer app is caught and logged.
                dialPhone(requireContext(), number)
            } catch (t: ActivityNotFoundException) {
                logger.error(t)
            }
        }

        override fun showAlert(number: Int, notification: UrgentNotification?) {
            // The count goes into the title and also becomes the number reported back on action;
            // for example 3 yields a title formatted with "3" and onNotificationAction(3, null).
            showNotification(
                getString(R.string.dashboard_alert_title, number.toString()),
                getString(R.string.dashboard_alert_description),
                number,
                notification = notification
            )
        }

        override fun showAddDocsSuggestion(text: String, notification: UrgentNotification) {
            val title = getString(R.string.bottom_sheet_suggest_add_docs_notification_title)
            val body = getString(R.string.bottom_sheet_suggest_add_docs_notification_body)
            // The text argument is passed on as the task id, not shown; title and body come from
            // resources.
            showNotification(title, body, taskId = text, notification = notification)
        }

        override fun showDocsSuggestion(text: String, notification: UrgentNotification) {
            val title = getString(R.string.bottom_sheet_suggest_confirm_docs_notification_title)
            val body = getString(R.string.bottom_sheet_suggest_confirm_docs_notification_body)
            // Same shape as the add-docs suggestion but with the confirm-docs strings.
            showNotification(title, body, taskId = text, notification = notification)
        }

        // Ends the onboarding step: closes the drawer, lifts the LOCK_MODE_LOCKED_OPEN set in
        // onNextStep, and opens executor transactions with commission shown, unlike the fragment's
        // own showBalance, which opens client transactions.
        override fun showBalance(balance: User.Balance) {
            viewBinding.drawerLayout.closeDrawer(Gravity.START)
            viewBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            setBalance(balance, true)
        }

        override fun showNotificationCount(taskId: Int) {
            // Opens a comment dialog for the task; its submission comes back through
            // onCommentSubmitted.
            CommentDialog.create(
                getString(R.string.task_is_not_completed),
                getString(R.string.specify_what_went_wrong),
                CommentType.CLARIFY_WHAT_WENT_WRONG,
                taskId
            ).show(childFragmentManager, null)
        }

        override fun showRateExecutor(
            text: String,
            taskId: String?,
            notification: UrgentNotification
        ) {
            // Here the text is the sheet body and the task id rides along to the action callback.
            val title = getString(R.string.dashboard_rate_executor_title)
            showNotification(title, text, taskId = taskId, notification = notification)
        }

        override fun showForceMatch(
            text: String,
            taskId: String?,
            notification: UrgentNotification
        ) {
            val title = getString(R.string.dashboard_force_match_title)
            showNotification(title, text, taskId = taskId, notification = notification)
        }

        override fun showConfirmEmail(
            taskId: String,
            notification: UrgentNotification,
            text: String
        ) {
            val title = getString(R.string.confirm_email_bottom_sheet_title)
            // The given text is inserted into the subtitle resource rather than shown on its own.
            val body = getString(R.string.dashboard_confirm_email_subtitle, text)
            showNotification(title, body, taskId = taskId, notification = notification)
        }

        override fun showRemovedAvatar(
            text: String,
            taskId: String?,
            notification: UrgentNotification
        ) {
            val title = getString(R.string.dashboard_removed_avatar_title)
            showNotification(title, text, taskId = taskId, notification = notification)
        }

        override fun showRemovedPortfolioImages(
            text: String,
            taskId: String?,
            notification: UrgentNotification
        ) {
            val title = getString(R.string.dashboard_removed_portfolio_images_title)
            showNotification(title, text, taskId = taskId, notification = notification)
        }
    }

    /**
     * Cicerone instance bound by tag; its router replaces screens inside the child container,
     * while the navigateTo calls below go through ciceroneRouter.
     */
    val cicerone: Cicerone<Router> by instance("UserMenuFragmentRouterTag")

    /**
     * Lazy so the holder is read from Cicerone on first resume.
     */
    private val navigatorHolder by lazy { cicerone.getNavigatorHolder() }

    /**
     * Lazy because requireActivity needs the fragment attached; the navigator renders commands
     * into userMenuChildContainer through childFragmentManager.
     */
    private val childRouterHolder by lazy {
        OwnOffersTabNavigator(
            requireActivity(),
            R.id.userMenuChildContainer,
            childFragmentManager
        )
    }

    private val imageLoader: ImageLoader by instance()

    /** The fragment's logger, for the error actions outside it. */
    val errorHandler: app.common2.Logger2 get() = logger

    /**
     * Fraction the content card shrinks by when the menu is fully open: scale goes from 1 down to
     * 0.9.
     */
    private val minScale = 0.1f
    /**
     * Read lazily because resources need an attached fragment; no locking, so it must be read on
     * the main thread.
     */
    private val cardRadius by lazy(LazyThreadSafetyMode.NONE) {
        resources.getDimensionPixelOffset(R.dimen.user_drawer_open_content_card_radius)
    }

    override val argsSerializer: KSerializer<UserMenuArgs> = UserMenuArgs.serializer()

    /**
     * The binding is read before super.initViews, so the view must already exist when this runs.
     */
    override fun initViews() {
        val binding = viewBinding
        super.initViews()
        // Pads the drawer container by the status and navigation bar insets.
        binding.drawerContainer.applyInsetter(SheetConfigurer.instance)
        setupDrawer()
        setupClickListeners()

        val container: ViewGroup = binding.menuBinding.container
        // Visibility changes in the menu get a 250 ms layout animation, but it starts disabled;
        // the drawer listener enables it while the menu is open and disables it again on close, so
        // changes made while hidden appear without animating.
        container.layoutTransition = LayoutTransition()
        container.layoutTransition?.setDuration(250L)
        container.layoutTransition?.let(::disableAllTransitions)

        // Tapping the subscription row sends NavTarget.Logout and tapping the balance row sends
        // NavTarget.About.
        binding.menuBinding.userInfoBinding.subscriptionInfoHolder.setOnClickListener {
            presenter.onMenuItemClick(NavTarget.Logout)
        }

        binding.menuBinding.userInfoBinding.balanceInfoHolder.setOnClickListener {
            presenter.onMenuItemClick(NavTarget.About)
        }

        // The version label stays hidden; when made visible, tapping it opens the latest device
        // logs through the router.
        binding.appVersionText.apply {
            isVisible = false
            text = "1.45.0"
            setOnClickListener { router.openLatestDeviceLogs() }
        }
    }

    /**
     * Drawer setup: a zero scrim color gives a transparent scrim, no drawer elevation, and pivotX
     * 0 so the card scales toward its left edge while it slides right.
     */
    private fun setupDrawer() {
        viewBinding.run {
            drawerLayout.setScrimColor(0)
            drawerLayout.setDrawerElevation(0f)
            userMenuContainer.pivotX = 0f
            drawerLayout.addDrawerListener(object : DrawerStateListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    // Transforms are applied only while the view lifecycle is at least CREATED, so
                    // callbacks arriving around view teardown do not touch it.
                    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        applyDrawerTransform(drawerView, slideOffset)
                    }
                }

                override fun onDrawerOpened(drawerView: View) {
                    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        // Menu changes animate only while the drawer is fully open.
                        menuBinding.container.layoutTransition
                            ?.let(::enableAllTransitions)
                    }
                }

                override fun onDrawerClosed(drawerView: View) {
                    // view is checked first because reading viewLifecycleOwner without a view
                    // throws.
                    if (view != null &&
                        viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
                    ) {
                        menuBinding.container.layoutTransition
                            ?.let(::disableAllTransitions)
                    }
                }
            })
        }
    }

    /**
     * Maps menu rows to presenter targets; userInfo and profileText both send NavTarget.Invoices,
     * and loginButton calls onLoginClick instead of onMenuItemClick.
     */
    private fun setupClickListeners() {
        viewBinding.menuBinding.run {
            clientTasksText.setOnClickListener { presenter.onMenuItemClick(NavTarget.Cart) }
            executorTasksText.setOnClickListener { presenter.onMenuItemClick(NavTarget.Favorites) }
            findTaskText.setOnClickListener { presenter.onMenuItemClick(NavTarget.Login) }
        }
        viewBinding.menuBinding.userInfoBinding.userInfo.setOnClickListener {
            presenter.onMenuItemClick(NavTarget.Invoices)
        }
        viewBinding.menuBinding.run {
            feedbackText.setOnClickListener { presenter.onMenuItemClick(NavTarget.Gallery) }
            profileText.setOnClickListener { presenter.onMenuItemClick(NavTarget.Invoices) }
            urgentNotificationsText.setOnClickListener {
                presenter.onMenuItemClick(NavTarget.Menu2)
            }
            shareAppText.setOnClickListener { presenter.onMenuItemClick(NavTarget.Keys) }

            userMenuButton.run {
                // The create-offer button is forced visible with its text set here, whatever the
                // layout says.
                visibility = View.VISIBLE
                text = context.getString(R.string.user_menu_create_offer_button)
                setOnClickListener { presenter.onMenuItemClick(NavTarget.Home) }
            }

            loginButton.setOnClickListener { presenter.onLoginClick() }
        }
    }

    /**
     * Moves and scales the content card with the drawer; for a 300 px drawer at slideOffset 0.5,
     * the card moves 150 px, scales to 1 - 0.1 * 0.5 = 0.95 and gets half of cardRadius as corner
     * radius.
     */
    private fun applyDrawerTransform(drawerView: View, slideOffset: Float) {
        val moveFactor: Float = drawerView.width * slideOffset
        // A NaN offset would make the scale NaN, so it is replaced with 0.
        val scaleFactor: Float = (1 - minScale * slideOffset).run { if (isNaN()) 0f else this }

        viewBinding.userMenuContainer.run {
            // pivotY is recomputed from the current height on every slide so scaling stays
            // vertically centered after layout changes.
            pivotY = height.toFloat() / 2
            translationX = moveFactor
            scaleX = scaleFactor
            scaleY = scaleFactor
            // The radius is held at 1 px or more, so at offset 0 the card keeps a 1 px radius
            // rather than 0.
            setRadius(max(cardRadius * slideOffset, 1f))
        }
    }

    override fun onResume() {
        super.onResume()
        // The navigator is attached before the initial replace, so that command is executed by it
        // right away.
        navigatorHolder.setNavigator(childRouterHolder)
        // The starting screen from the args is set only when the container is empty; on later
        // resumes the existing child screen stays.
        if (getCurrentChildFragment() == null) {
            cicerone.router.replaceScreen(args.createScreen())
        }
    }

    override fun onPause() {
        super.onPause()
        // After removal, Cicerone keeps child commands issued while paused and applies them on the
        // next resume.
        navigatorHolder.removeNavigator()
    }

    override fun onDestroyView() {
        // Only the become-executor sheet is closed here; the reference is cleared so the closed
        // sheet is not kept.
        dismissableDialog?.dismiss()
        dismissableDialog = null
        super.onDestroyView()
    }

    /**
     * Child fragment now in the container, or null when empty; the open methods compare against it
     * to avoid replacing a screen with a new copy of itself.
     */
    fun getCurrentChildFragment(): Fragment? =
        childFragmentManager.findFragmentById(R.id.userMenuChildContainer)

    /** True while a menu section is highlighted; the child screens highlight the menu button then. */
    override val loadingState: StateFlow<Boolean> get() = presenter.hasSectionsFlow

    /**
     * The ProfileNavigator object is what the presenter gets for sheets and dialogs.
     */
    override fun getViewMethods(): ProfileNavigator = profileNavigator

    /**
     * Each call builds a new state object tied to this fragment; its setters bind through
     * stateBinder.
     */
    override fun createViewState(): ProfileView = UserMenuState(this)

    /** What the menu's view state binds to the views. */
    val stateBinder = ProfileViewImpl()

    /**
     * Inner class so UserMenuState, which lives outside the fragment, can reach the private bind
     * methods through it.
     */
    inner class ProfileViewImpl {
        fun bindUserState(old: ButtonsConfig?, new: ButtonsConfig) {
            applyUserState(old, new)
        }

        fun bindProfileInfo(old: User2?, new: User2) {
            applyProfileInfo(old, new)
        }

        fun bindContractorBalance(state: BalanceState) {
            bindBalance(state)
        }

        fun bindClientSubscription(state: BalanceState) {
            bindSubscription(state)
        }

        fun clearBalance() {
            clearBalanceViews()
        }
    }

    /**
     * Diffs old against new: with no old config every flag is bound, otherwise only changed flags
     * touch the views.
     */
    private fun applyUserState(old: ButtonsConfig?, new: ButtonsConfig) {
        if (old == null || old.isProfileBtnVisible != new.isProfileBtnVisible) {
            viewBinding.menuBinding.run {
                profileText.isVisible = new.isProfileBtnVisible
                profileSeparator.isVisible = new.isProfileBtnVisible
            }
        }

        if (old == null || old.isExecutorOffersVisible != new.isExecutorOffersVisible) {
            viewBinding.menuBinding.run {
                executorTasksText.isVisible = new.isExecutorOffersVisible
                executorTasksSeparator.isVisible = new.isExecutorOffersVisible
            }
        }

        if (old == null || old.executorModeAction != new.executorModeAction) {
            bindExecutorAction(new.executorModeAction)
        }

        // With old null, old?.highlightedButtons is null and differs from the new list, so the
        // buttons are bound; when the list changes, both buttons are rebound, so one dropped from
        // the list loses its highlight.
        if (old?.highlightedButtons != new.highlightedButtons) {
            HighlightedButton.values().forEach {
                bindMenuButton(it, new.highlightedButtons.contains(it))
            }
        }
    }

    /**
     * Same diff as applyUserState; with no old value a field is bound unless the new value is also
     * null.
     */
    private fun applyProfileInfo(old: User2?, new: User2) {
        if (old?.name != new.name) {
            viewBinding.menuBinding.userInfoBinding.userName.text = new.name
        }
        if (old?.avatarUrl != new.avatarUrl) {
            bindAvatar(new.avatarUrl)
        }
        if (old?.accountStatus != new.accountStatus) {
            bindApprovalStatus(new.accountStatus)
        }
    }

    /**
     * Only NOT_APPROVED and ON_REVIEW write to the status view; other states leave whatever text
     * and icon it has.
     */
    private fun bindApprovalStatus(accountStatus: ReviewState) {
        with(viewBinding.menuBinding.userInfoBinding.userStatus) {
            when (accountStatus) {
                ReviewState.NOT_APPROVED -> {
                    text = getString(R.string.user_account_not_approved_status)
                    setCompoundDrawableResources(R.drawable.ic_info_red)
                }
                ReviewState.ON_REVIEW -> {
                    // ON_REVIEW keeps existing text, such as the docs status set by
                    // bindExecutorAction, and only fills in its own text when the view is empty;
                    // the icon is replaced regardless.
                    if (text.isNullOrEmpty()) {
                        text = getString(R.string.user_account_on_review_status)
                    }
                    setCompoundDrawableResources(R.drawable.ic_docs_on_moderation_small)
                }
                else -> { }
            }
        }
    }

    /**
     * A null action hides the executor row and its separator and returns before anything else.
     */
    private fun bindExecutorAction(action: ExecutorModeAction?) {
        viewBinding.menuBinding.executorModeText.isVisible = action != null
        viewBinding.menuBinding.executorModeSeparator.isVisible = action != null

        if (action == null) return

        viewBinding.menuBinding.executorModeText.text = getString(
            when (action) {
                ExecutorModeAction.BECOME_EXECUTOR -> R.string.user_menu_executor_mode_button
                ExecutorModeAction.VIEW_SENT_DOCS -> R.string.confirm_documents
                ExecutorModeAction.UPLOAD_DOCS -> R.string.user_menu_add_docs_button
            }
        )

        // BECOME_EXECUTOR gets its own start icon and no end icon (0); both document actions share
        // the document icon and the moderation end icon.
        val iconRes = when (action) {
            ExecutorModeAction.BECOME_EXECUTOR -> R.drawable.ic_user_menu_become_executor
            else -> R.drawable.ic_user_menu_document
        }
        val iconEnd = when (action) {
            ExecutorModeAction.BECOME_EXECUTOR -> 0
            else -> R.drawable.ic_user_menu_docs_on_moderation
        }

        // The two document actions also show the user status line with their own text, which the
        // ON_REVIEW branch in bindApprovalStatus then leaves as it is.
        when (action) {
            ExecutorModeAction.VIEW_SENT_DOCS -> {
                viewBinding.menuBinding.userInfoBinding.userStatus.isVisible = true
                viewBinding.menuBinding.userInfoBinding.userStatus.setText(R.string.confirm_data_userstatus)
                viewBinding.menuBinding.userInfoBinding.userStatus.setCompoundDrawableResources(R.drawable.ic_docs_on_moderation_small)
            }
            ExecutorModeAction.UPLOAD_DOCS -> {
                viewBinding.menuBinding.userInfoBinding.userStatus.isVisible = true
                viewBinding.menuBinding.userInfoBinding.userStatus.setText(R.string.upload_documents_userstatus)
                viewBinding.menuBinding.userInfoBinding.userStatus.setCompoundDrawableResources(R.drawable.ic_docs_on_moderation_small)
            }
            else -> { }
        }

        viewBinding.menuBinding.executorModeText.setCompoundDrawableResources(iconRes, resEnd = iconEnd)
        // The listener is replaced on each bind and captures this action: becoming an executor
        // sends NavTarget.Balance, both document actions send NavTarget.Exit.
        viewBinding.menuBinding.executorModeText.setOnClickListener {

            val openScreenActionType = when (action) {
                ExecutorModeAction.BECOME_EXECUTOR -> NavTarget.Balance
                ExecutorModeAction.VIEW_SENT_DOCS, ExecutorModeAction.UPLOAD_DOCS -> NavTarget.Exit
            }

            presenter.onMenuItemClick(openScreenActionType)
        }
    }

    private fun bindAvatar(avatarUrl: String?) {
        // Loads the URL, possibly null, into the avatar with the menu placeholder resource.
        imageLoader.loadTo(
                avatarUrl,
                viewBinding.menuBinding.userInfoBinding.avatar,
                R.drawable.ic_user_avatar_menu_placeholder
        )

        // The avatar click is set again whenever the avatar changes and sends NavTarget.Invoices,
        // as the profile row does.
        viewBinding.menuBinding.userInfoBinding.avatarCard.setOnClickListener {
            presenter.onMenuItemClick(NavTarget.Invoices)
        }
    }

    /**
     * The subscription row is hidden before the null check; with no balance the balance row keeps
     * its previous visibility.
     */
    private fun bindBalance(balanceState: BalanceState) {
        viewBinding.menuBinding.userInfoBinding.run {
            subscriptionInfoHolder.isVisible = false
            val balance = balanceState.balance ?: return
            balanceInfoHolder.isVisible = true
            // The account is formatted with the integer price format.
            balanceInfo.text = priceIntegerFormat.format(balance.account)
        }
    }

    private fun bindSubscription(subscriptionState: BalanceState) {
        viewBinding.menuBinding.userInfoBinding.run {
            // Mirror of bindBalance: the balance row is hidden first and the subscription row is
            // shown only when a balance exists.
            balanceInfoHolder.isVisible = false
            val balance = subscriptionState.balance ?: return
            subscriptionInfoHolder.isVisible = true
            // An active subscription shows its end date formatted day-month, or an empty date
            // through formatDateOrEmpty; inactive shows the subscribe prompt.
            subscriptionInfo.text = if (balance.userSubscriptionInfo.isActive) {
                getString(
                    R.string.subscription_is_active_user_menu,
                    balance.userSubscriptionInfo.finishedAt.formatDateOrEmpty(subscriptionFormat)
                )
            } else {
                getString(R.string.subscription_call_to_action_subscribe)
            }
            // Upper-cased with Locale.ROOT so the label does not depend on the device language.
            additionalInfo.text =
                getString(R.string.subscription_free_responds).uppercase(Locale.ROOT)
        }
    }

    /**
     * Shows an urgent-notification sheet; number defaults to 1 and taskId to null for callers that
     * do not pass them.
     */
    private fun showNotification(
            title: String,
            text: String,
            number: Int = 1,
            taskId: String? = null,
            notification: UrgentNotification?
    ) {
        // The presenter hears of the sheet before it is built.
        presenter.onNotificationShown()
        createUrgentSheet(
            context = requireContext(),
            title = title,
            subTitle = text,
            onAction = {
                presenter.onNotificationAction(number, taskId)
                if (isResumed) {
                    // The action is reported whenever the sheet action fires, but the notification
                    // is marked solved only if the fragment is resumed at that moment.
                    presenter.markUrgentNotificationAsSolved(notification)
                }
            }
        ).show()
    }

    /**
     * Closes the drawer while resumed and shows FeedbackFragment in the child container unless it
     * is already there.
     */
    override fun openProfile() {
        if (isResumed) {
            viewBinding.drawerLayout.closeDrawer(Gravity.START)
        }
        if (getCurrentChildFragment() !is FeedbackFragment) {
            cicerone.router
                .replaceScreen(fragmentScreen(FeedbackFragment.Args()))
        }
    }

    override fun openOffer(offer: Offer) {
        // Pushes the responses list over the menu through ciceroneRouter rather than changing the
        // child container.
        ciceroneRouter.navigateTo(fragmentScreen(OfferRespondsListFragment.Args(offer)))
    }

    /**
     * Same pattern for OffersSearchFragment: drawer closed while resumed, screen replaced unless
     * already current.
     */
    override fun openWallet() {
        if (isResumed) {
            viewBinding.drawerLayout.closeDrawer(Gravity.START)
        }
        if (getCurrentChildFragment() !is OffersSearchFragment) {
            cicerone.router
                .replaceScreen(fragmentScreen(OffersSearchFragment.Args()))
        }
    }

    override fun openChat(openChatArgs: ChatOpenArgs) {
        // Unlike the child-screen methods, the drawer is closed here with no resumed check before
        // the chat opens.
        viewBinding.drawerLayout.closeDrawer(Gravity.START)
        ciceroneRouter.navigateTo(ChatScreens.createScreen(openChatArgs))
    }

    override fun showNotificationOf() {
        // Shown in childFragmentManager so the sheet belongs to this fragment.
        ResumeRegistrationBottomSheet().show(childFragmentManager, null)
    }

    override fun toReview(params: MakeReviewParams) {
        ciceroneRouter.navigateTo(fragmentScreen(MakeReviewFragment.Args(params)))
    }

    /**
     * Shows the urgent notification list in the child container, unless it is already current.
     */
    override fun showLoading() {
        if (isResumed) {
            viewBinding.drawerLayout.closeDrawer(Gravity.START)
        }
        if (getCurrentChildFragment() !is UrgentNotificationListFragment) {
            cicerone.router
                .replaceScreen(
                    fragmentScreen(UrgentNotificationListFragment.Args)
                )
        }
    }

    override fun openRespondSelection(params: RespondSelectionFragment.Params) {
        ciceroneRouter.navigateTo(
            fragmentScreen(RespondSelectionFragment.Args(params))
        )
    }

    /**
     * Shows UserProfileFragment in the child container unless it is current; the drawer closes
     * first while resumed.
     */
    override fun hideLoading() {
        if (isResumed) {
            viewBinding.drawerLayout.closeDrawer(Gravity.START)
        }
        if (getCurrentChildFragment() !is UserProfileFragment) {
            cicerone.router
                .replaceScreen(fragmentScreen(UserProfileArgs()))
        }
    }

    override fun openRateOrReport(params: RateOrReportExecutorFragment.Params) {
        ciceroneRouter.navigateTo(
            fragmentScreen(RateOrReportExecutorFragment.Args(params))
        )
    }

    /**
     * Shows executor transactions with the given balance and commission flag; if that screen is
     * already current it is kept with its earlier args.
     */
    override fun setBalance(balance: User.Balance, shouldShowCommission: Boolean) {
        if (isResumed) {
            viewBinding.drawerLayout.closeDrawer(Gravity.START)
        }
        if (getCurrentChildFragment() !is ExecutorTransactionsFragment) {
            cicerone.router
                .replaceScreen(
                    fragmentScreen(
                        ExecutorTransactionsFragment.Args(balance, shouldShowCommission)
                    )
                )
        }
    }

    /**
     * Replaces the child screen with MyTasksContractorFragment unless it is already showing.
     */
    override fun resetBadge() {
        if (isResumed) {
            viewBinding.drawerLayout.closeDrawer(Gravity.START)
        }
        if (getCurrentChildFragment() !is MyTasksContractorFragment) {
            cicerone.router
                .replaceScreen(
                    fragmentScreen(MyTasksContractorArgs())
                )
        }
    }

    /**
     * Replaces the child screen with MyTasksClientFragment unless it is already showing.
     */
    override fun showError() {
        if (isResumed) {
            viewBinding.drawerLayout.closeDrawer(Gravity.START)
        }
        if (getCurrentChildFragment() !is MyTasksClientFragment) {
            cicerone.router
                .replaceScreen(
                    fragmentScreen(MyTasksClientFragment.Args())
                )
        }
    }

    override fun showDialog(args: ChatOpenArgs) {
        // Opens the chat screen built from the args through ciceroneRouter, leaving the drawer as
        // it is.
        ciceroneRouter.navigateTo(ChatScreens.createScreen(args))
    }

    /**
     * Shows client transactions for the balance, keeping an already current one as it is.
     */
    override fun showBalance(balance: User.Balance) {
        if (isResumed) {
            viewBinding.drawerLayout.closeDrawer(Gravity.START)
        }
        if (getCurrentChildFragment() !is ClientTransactionsFragment) {
            cicerone.router
                .replaceScreen(fragmentScreen(ClientTransactionsFragment.Args(balance)))
        }
    }

    /**
     * Reopens the menu and then tells the presenter; onNextStep starts from this call.
     */
    override fun onDismissRequested() {
        viewBinding.drawerLayout.openDrawer(Gravity.START)
        presenter.onDismiss()
    }

    override fun closeMenu() {
        // Navigates to the auth screen through ciceroneRouter.
        ciceroneRouter.navigateTo(fragmentScreen(AuthFragment.Args()))
    }

    /**
     * The highlight is drawn as the end compound drawable; 0 clears it, so an unhighlighted button
     * keeps only its start icon.
     */
    private fun bindMenuButton(button: HighlightedButton, isHighlighted: Boolean) {
        val backgroundRes = if (isHighlighted) R.drawable.button_notification else 0
        val iconRes = when (button) {
            HighlightedButton.PROFILE -> R.drawable.ic_user_menu_profile_btn
            HighlightedButton.NOTIFICATIONS -> R.drawable.ic_profile_notifications
        }
        val textView = when (button) {
            HighlightedButton.PROFILE -> viewBinding.menuBinding.profileText
            HighlightedButton.NOTIFICATIONS -> viewBinding.menuBinding.urgentNotificationsText
        }
        textView.setCompoundDrawableResources(
            resStart = iconRes,
            resEnd = backgroundRes
        )
    }

    override fun showRemovedAvatar(avatarUrl: String, comment: String) {
        ciceroneRouter.navigateTo(
                fragmentScreen(
                        RemovedAvatarFragment.Args(comment, avatarUrl)
                )
        )
    }

    override fun showRemovedImages(images: RemovedPortfolioImagesUrgentNotification.RemovedImages) {
        ciceroneRouter.navigateTo(
                fragmentScreen(RemovedPhotoFragment.RemovedPhotoArgs(images))
        )
    }

    private fun clearBalanceViews() {
        viewBinding.menuBinding.userInfoBinding.run {
            subscriptionInfoHolder.isVisible = false
            balanceInfoHolder.isVisible = false
        }
    }

    /**
     * Onboarding step: reopens the drawer, locks it open, waits for it to report open, then asks
     * the activity to animate a highlight over the subscription row with its texts.
     */
    override fun onNextStep() {
        onDismissRequested()
        // Width is read at call time, before the drawer opens; a view not yet laid out reports 0.
        val viewGroupParams =
                ViewGroup.LayoutParams(
                        viewBinding.menuBinding.userInfoBinding.subscriptionInfoHolder.width,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )

        // Locked open until the navigator's showBalance unlocks it.
        viewBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
        // Runs in lifecycleScope, so the wait is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            // Poll until the drawer reports itself as open
            while (!viewBinding.drawerLayout.isDrawerOpen(Gravity.START)) {
                delay(50)
            }
            viewBinding.menuBinding.userInfoBinding.run {
                val locations = IntArray(2)
                // Window coordinates of the subscription row become the animation's x and y.
                subscriptionInfoHolder.getLocationInWindow(locations)
                (requireActivity() as? OnboardingTransitions)
                        ?.animateInWithText(
                                viewGroupParams,
                                locations[0].toFloat(),
                                locations[1].toFloat(),
                                subscriptionInfo.text.toString(),
                                additionalInfo.text.toString(),
                                presenter::onPaymentOnboardingNextClick
                        )
            }
        }
    }

    companion object
}

/**
 * Function object that sends NavTarget.Exit through the fragment's presenter, read when invoked.
 */
class FeedbackTypeSelectAction(private val fragment: UserMenuFragment) : ()->Unit{
    override fun invoke() {
        fragment.presenter.onMenuItemClick(NavTarget.Exit)
    }
}
/**
 * This and the next four classes wrap one presenter method each as a no-argument function; the
 * presenter is captured at construction, so a later presenter is not reached.
 */
class FeedbackCallClickRef(private val receiver: UserMenuPresenter): ()->Unit{
    override fun invoke() {receiver.onCallClick()}
}
class FeedbackWriteClickRef(private val receiver: UserMenuPresenter): ()->Unit{
    override fun invoke() {receiver.onFeedbackWriteClick()}
}
class SocialNetworkFeedbackClickRef(private val receiver: UserMenuPresenter): ()->Unit{
    override fun invoke() {receiver.onSocialNetworkFeedbackClick()}
}
class FaqClickRef(private val receiver: UserMenuPresenter): ()->Unit{
    override fun invoke() {receiver.onFaqClick()}
}
class PaymentOnboardingNextClickRef(private val receiver: UserMenuPresenter): ()->Unit{
    override fun invoke() {receiver.onPaymentOnboardingNextClick()}
}
/**
 * Dismisses the sheet it is given and then runs the action, so the action starts after the close
 * is requested.
 */
class DismissThenRunAction(private val action: ()->Unit): (a_2)->Unit{
    override fun invoke(p1: a_2) {p1.dismiss();action()}
}
/**
 * Same behavior as DismissThenRunAction.
 */
class DismissThenRunSecondAction(private val action: ()->Unit): (a_2)->Unit{
    override fun invoke(p1: a_2) {p1.dismiss();action()}
}
/**
 * Insetter configuration that pads a view by the navigation and status bar insets; initViews uses
 * the shared instance.
 */
class SheetConfigurer: (InsetterDsl)->Unit{
    override fun invoke(obj: InsetterDsl) {
        obj.type(navigationBars = true,
            statusBars = true) { padding() }
    }

    companion object{
        @JvmStatic val instance = SheetConfigurer()
    }
}
/**
 * Forwards a throwable to the fragment's errorHandler, read when invoked.
 */
class ErrorLoggingAction(private val fragment: UserMenuFragment) : (Throwable)->Unit{
    override fun invoke(p1: Throwable) {fragment.errorHandler.error(p1)}
}
/**
 * Same behavior as ErrorLoggingAction.
 */
class ErrorLoggingSecondAction(private val fragment: UserMenuFragment) : (Throwable)->Unit{
    override fun invoke(p1: Throwable) {fragment.errorHandler.error(p1)}
}
/**
 * View state the presenter writes to; each property setter triggers the matching bind on the
 * fragment.
 */
class UserMenuState(private val fragment: UserMenuFragment): ProfileView{
    override
    /**
     * Setting an equal value or null does nothing; otherwise the previous value is passed along so
     * only changed fields are rebound.
     */
    var user by Delegates.observable<User2?>(null) { _, old, new ->
        if (old!=new && new != null) fragment.stateBinder.bindProfileInfo(old, new)
    }
    override
    var balance : BalanceState by MvpFragment.observable<BalanceState>{
            ustate ->
        // The view mode is read back from the stored state
        when(balance.balanceViewMode){
            // EXECUTOR mode shows the subscription row, CLIENT mode the balance row, and NONE
            // hides both.
            BalanceViewMode.EXECUTOR ->{ fragment.stateBinder.bindClientSubscription(ustate)}
            BalanceViewMode.CLIENT ->{ fragment.stateBinder.bindContractorBalance(ustate)}
            BalanceViewMode.NONE ->{ fragment.stateBinder.clearBalance() }
        }
    }
    override var rating: Double? by MvpFragment.observable<Double?>{
            value ->
        val holder = fragment.viewBinding.menuBinding.userInfoBinding
        if (value!=null) {
            holder.rating.visibility = View.VISIBLE
            // Rounds to one decimal with HALF_EVEN on the double's exact value: 4.25 becomes
            // "4.2", 4.75 becomes "4.8" and 5.0 becomes "5.0".
            holder.rating.text = BigDecimal(value).setScale(1, RoundingMode.HALF_EVEN).toDouble().toString()
        }else
            holder.rating.visibility = View.GONE
    }
    /**
     * Signed-out users see the login button and auth text with the user info hidden; signed-in
     * users see the reverse.
     */
    override var isUserAuthorized: Boolean by MvpFragment.observable<Boolean>{
            value ->
        fragment.viewBinding.menuBinding.loginButton.visibility = if (!value) View.VISIBLE else View.GONE
        fragment.viewBinding.menuBinding.authDescriptionText.visibility = if (!value) View.VISIBLE else View.GONE
        fragment.viewBinding.menuBinding.userInfoBinding.root.visibility = if (!value) View.GONE else View.VISIBLE
    }
    /**
     * Last config handed to the binder, null before the first assignment, and used as the old
     * value for diffing.
     */
    private var boundButtons: ButtonsConfig? = null
    override
    var buttonsConfig : ButtonsConfig by MvpFragment.observable<ButtonsConfig>{
            // Unlike user, every assignment is passed on, including unchanged values, and the first
            // one with no previous config, so bindUserState must handle both.
            new ->
        fragment.stateBinder.bindUserState(boundButtons, new)
        // Recorded after binding so the next assignment diffs against this config.
        boundButtons = new
    }
}
/**
 * Each of these subclasses fixes its type argument in the class signature so TypeToken can read
 * the generic type at runtime.
 */
class PriceFormatType: TypeToken<DecimalFormat>()
class RatingFormatType: TypeToken<DecimalFormat>()
class ServiceTypeToken: TypeToken<DateFormatter>()
class StoreTypeToken: TypeToken<Cicerone<Router>>()
class LoggerTypeToken: TypeToken<ImageLoader>()
class UserMenuFragmentTypeToken: TypeToken<UserMenuPresenter>()
/**
 * Binds NavigationDrawerBinding to a fragment's view; requireView throws when the fragment has no
 * view.
 */
class FragmentBindingFactory : (Fragment)->NavigationDrawerBinding{
    override fun invoke(p1: Fragment): NavigationDrawerBinding {
        return NavigationDrawerBinding.bind(p1.requireView())
    }
}

/**
 * Builds AuthFragment through its no-argument constructor, ignoring the factory, then saves the
 * args on it; a fragment that is not ScreenArgs fails the cast.
 */
class AuthScreen(private val fragmentKey: String?, private val args: FragmentBinding<*>): FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        val result = (AuthFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).asFragment()
        (result as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return result
    }

    /**
     * Without an explicit key, every AuthScreen gets the same key, a SHA_512 digestHex of the
     * class's simple name.
     */
    override val screenKey: String get() = fragmentKey ?: digestHex(AuthFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
/**
 * Same construction for UrgentNotificationListFragment; args are saved before the fragment is
 * returned.
 */
class UrgentNotificationListScreen(private val fragmentKey: String?, private val args: FragmentBinding<*>): FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        val result = (UrgentNotificationListFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).asFragment()
        (result as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return result
    }

    override val screenKey: String get() = fragmentKey ?: digestHex(UrgentNotificationListFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
/**
 * Builds a UserProfileFragment with the given args; the default key comes from that class's simple
 * name.
 */
class PaymentOnboardingScreen(private val fragmentKey: String?, private val args: FragmentBinding<*>): FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        val result = (UserProfileFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).asFragment()
        (result as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return result
    }

    override val screenKey: String get() = fragmentKey ?: digestHex(UserProfileFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
/**
 * Same construction for RemovedPhotoFragment.
 */
class RemovedPhotoScreen(private val fragmentKey: String?, private val args: FragmentBinding<*>): FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        val result = (RemovedPhotoFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).asFragment()
        (result as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return result
    }

    override val screenKey: String get() = fragmentKey ?: digestHex(RemovedPhotoFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
/**
 * Same construction for MakeReviewFragment.
 */
class MakeReviewScreen(private val fragmentKey: String?, private val args: FragmentBinding<*>): FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        val result = (MakeReviewFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).asFragment()
        (result as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return result
    }

    override val screenKey: String get() = fragmentKey ?: digestHex(MakeReviewFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
/**
 * Same construction for RespondSelectionFragment.
 */
class RespondSelectionScreen(private val fragmentKey: String?, private val args: FragmentBinding<*>): FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        val result = (RespondSelectionFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).asFragment()
        (result as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return result
    }

    override val screenKey: String get() = fragmentKey ?: digestHex(RespondSelectionFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
/**
 * Same construction for RemovedAvatarFragment.
 */
class RemovedAvatarScreen(private val fragmentKey: String?, private val args: FragmentBinding<*>): FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        val result = (RemovedAvatarFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).asFragment()
        (result as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return result
    }

    override val screenKey: String get() = fragmentKey ?: digestHex(RemovedAvatarFragment::class.java.simpleName,HashAlgorithm.SHA_512)
}
/**
 * Captures UserMenuPresenter as a TypeToken subclass, as UserMenuFragmentTypeToken does.
 */
class FeedbackPresenterType: TypeToken<UserMenuPresenter>()
