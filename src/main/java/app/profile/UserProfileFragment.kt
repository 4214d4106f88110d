/*
 * Shows the user's profile screen and serves as both the view and the router for
 * UserProfilePresenter. The presenter assigns UserProfileState values to the view-state holder.
 * Each assignment that differs from the last runs onStateChanged, which compares old and new
 * fields and redraws only what changed; a null old state means the first full render. Taps, menu
 * items, social sign-in buttons and dialog confirmations go back to the presenter. The presenter's
 * calls through ProfileDocumentsView and ProfileScreen open sheets, browser tabs and other screens
 * through ciceroneRouter. Facebook and Google sign-in results return through the callback manager
 * in onActivityResult and through the registered result launcher.
 */
package app.profile

import android.animation.LayoutTransition
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import address.AddressEntryPoint
import address.UserRole2
import app.ui.base.BaseFragment2
import base.fragmentScreen
import by.kirich1409.viewbindingdelegate.viewBinding
import com.facebook.CallbackManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.syneren.youfix.databinding.FragmentUserProfileBinding
import dev.chrisbanes.insetter.applyInsetter
import app.cancellation.ConfirmationDialogFragment
import ru.syneren.youfix.entity.IImageLoader
import gallery.MediaGalleryDialogFragment
import java.io.Serializable
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.KSerializer
import media.Media
import media.MediaType
import mx.youfix.client.R
import app.ui.widgets.CallActionsContract as UserMenuHost
import org.kodein.di.direct
import org.kodein.di.instance
import app.listing.observable as notNullObservable
import registration.scenario.RegistrationScenario
import registration.scenario.ScenarioScreenFactory
import review.ReviewsFragment
import ru.syneren.youfix.api.model.GoogleAccount
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.PrivacyPolicy
import ru.syneren.youfix.entity.model.ServiceTerms
import ru.syneren.youfix.entity.model.SocialNetwork
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.entity.user.galnotro.GalnoTro
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.creation.CreateAddressFragment
import ru.syneren.youfix.ui.address.list.AddressListFragment
import ru.syneren.youfix.ui.auth.AuthFragment
import ru.syneren.youfix.ui.base.common.onboarding.UserMenuOnboardingTooltip
import ru.syneren.youfix.ui.base.view.utils.findParentHost
import ru.syneren.youfix.ui.base.view.utils.refreshOptionsMenu as updateOptionsMenu
import ru.syneren.youfix.ui.review.ReviewsArgs
import ru.syneren.youfix.ui.review.ReviewsListPresenter
import ru.syneren.youfix.ui.user.galnotro.ChooseGalnoTroTypeFragment
import ru.syneren.youfix.ui.user.galnotro.GalnoTroFragment
import ru.syneren.youfix.ui.user.galnotro.GalnoTroPresenter
import ru.syneren.youfix.ui.user.notifications.NotificationHistoryFragment
import ru.syneren.youfix.ui.user.portfolio.CreatePortfolioFragment
import ru.syneren.youfix.ui.user.profile.EditUserProfileFragment
import ru.syneren.youfix.ui.user.profile.UserProfileArgs
import app.common.AnalyticsTracker
import app.common.GoogleSignInResultContract
import app.common.SafeFacebookLoginButton
import app.common.applyBrandColors
import app.common.logInWithFacebook
import app.common.openAppInPlayStore
import app.common.openLinkInCustomTab
import utils.postWhenResumed
import app.common.setMenuActionClickHandlers
import app.util.setCompoundDrawableResources
import mvp.toScreen
import ru.syneren.youfix.ui.address.AddressRequestedScreen

/**
 * The fragment implements ProfileScreen and returns itself as router, so the presenter's
 * navigation calls land in the overrides below. It also receives ConfirmationDialogFragment
 * callbacks, which is how social-network detach confirmations come back.
 */
class UserProfileFragment : BaseFragment2<ProfileStateHolder, ProfileDocumentsView, ProfileScreen, UserProfilePresenter, UserProfileArgs>(),
    ProfileScreen, ConfirmationDialogFragment.ConfirmationDialogListener {

    /**
     * Binds to the already inflated root view, so it can only be read once the view exists, from
     * initViews onward.
     */
    private val viewBinding: FragmentUserProfileBinding by viewBinding { fragment: Fragment ->
        FragmentUserProfileBinding.bind(fragment.requireView())
    }

    /**
     * Comes from the Kodein container and is used only by renderAvatar.
     */
    private val imageLoader: IImageLoader by instance()

    override fun getLayoutId(): Int = R.layout.fragment_user_profile

    /**
     * The presenter is resolved from the Kodein direct container, and savedInstanceState is not
     * used.
     */
    override fun createPresenter(savedInstanceState: Bundle?): UserProfilePresenter = direct.instance()

    override fun createViewState(): ProfileStateHolder = object : ProfileStateHolder {
        // The callback runs only when the new state is not equal to the old one, so assigning an
        // equal state again does no UI work. onStateChanged then compares field by field.
        override var state: UserProfileState by Delegates.notNullObservable { _, oldState, newState ->
            if (oldState != newState) onStateChanged(oldState, newState)
        }
    }

    /**
     * This one instance must be shared by logInWithFacebook, which registers with it, and
     * onActivityResult, which feeds results into it. It is created on first use without locking.
     */
    private val facebookCallbackManager by lazy(LazyThreadSafetyMode.NONE) { CallbackManager.Factory.create() }

    /**
     * Built on first use from the host activity, so it must not be touched before the fragment is
     * attached. It serves both launchGoogleSignIn and signOutFromGoogle.
     */
    private val googleSignInClient: GoogleSignInClient by lazy(LazyThreadSafetyMode.NONE) {
        GoogleSignIn.getClient(
            requireActivity(),
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
        )
    }

    /**
     * Main-thread handler that postWhenResumed uses to delay toolbar icon changes until the
     * fragment is resumed.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Created in code by initFacebookLogin and used only as a click target. It is cleared in
     * onDestroyView, so later performClick calls do nothing.
     */
    private var facebookLoginButton: LoginButton? = null
    /**
     * Registered in a property initializer so that registration happens while the fragment is
     * being constructed, before it starts.
     */
    private val googleSignInLauncher = registerForActivityResult(GoogleSignInResultContract()) {
        try {
            // A null result ends the callback without telling the presenter.
            val account = it.result ?: return@registerForActivityResult
            // A null account id makes the !! throw; that error, like any other, is caught below
            // and reported through onGoogleAttachFailed. Missing names become empty strings, while
            // the email is passed as it is, possibly null.
            presenter.onGoogleAttached(GoogleAccount(account.id!!, account.givenName.orEmpty(), account.familyName.orEmpty(), account.email))
        } catch (e: Throwable) {
            presenter.onGoogleAttachFailed(e)
        }
    }

    /**
     * Covers one-off effects the presenter triggers that are not part of UserProfileState.
     */
    override fun getViewMethods(): ProfileDocumentsView = object : ProfileDocumentsView {
        override val onboardingTooltipAction: () -> Unit = this@UserProfileFragment::showOnboardingTooltip

        override fun flushAnalytics() {
            AnalyticsTracker.flush()
        }

        // The result arrives in the googleSignInLauncher callback above.
        override fun launchGoogleSignIn() {
            googleSignInLauncher.launch(googleSignInClient.signInIntent)
        }

        // Facebook login starts by clicking the hidden SDK button. Before initFacebookLogin has
        // run, or after the view is destroyed, this does nothing.
        override fun launchFacebookLogin() {
            facebookLoginButton?.performClick()
        }


        // A new bottom sheet is built on each call, and each of its two rows only forwards to the
        // presenter.
        override fun showPrivacyDocumentPicker() {
            BottomSheetDialog(requireContext()).run {
                val view = View.inflate(activity, R.layout.bottom_sheet_select_privacy_document, null)
                view.findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener {
                    presenter.showPrivacyPolicy()
                }
                view.findViewById<TextView>(R.id.tvTherms).setOnClickListener {
                    presenter.showServiceTerms()
                }
                // Pads the sheet content by the navigation bar height so the rows stay above the
                // system bar.
                view.applyInsetter { type(navigationBars = true) { padding() } }
                setContentView(view)
                show()
            }
        }

        override fun openServiceTerms(serviceTerms: ServiceTerms) {
            // If the fragment is detached, context is null and nothing opens. A failure to open
            // the tab is only logged.
            context?.let {
                openLinkInCustomTab(it, serviceTerms.url) { error ->
                    logger.error(error)
                }
            }
        }

        override fun openPrivacyPolicy(privacyPolicy: PrivacyPolicy) {
            context?.let {
                openLinkInCustomTab(it, privacyPolicy.url) { error ->
                    logger.error(error)
                }
            }
        }

        // The dialog tag is set to the enum name, and onConfirm reads that tag back to pick the
        // network. For example, GOOGLE gives the tag "GOOGLE", which leads to
        // onDetachGoogleConfirmed. Renaming an enum constant changes the tag on both sides
        // together.
        override fun showDetachConfirmation(typeSocialNetwork: SocialNetwork) {
            val title = when (typeSocialNetwork) {
                SocialNetwork.FACEBOOK -> getString(R.string.profile_facebook_detach_description)
                SocialNetwork.GOOGLE -> getString(R.string.profile_google_detach_description)
            }

            ConfirmationDialogFragment.newInstance(
                title,
                getString(R.string.profile_detach_social_network_confirm_button)
            ).show(childFragmentManager, typeSocialNetwork.name)
        }

        // Failures to open the store are passed to the presenter's callback rather than handled
        // here.
        override fun openAppInStore(onError: (Throwable) -> Unit) {
            openAppInPlayStore(requireContext()) { onError(it) }
        }

        override fun signOutFromGoogle() {
            googleSignInClient.signOut()
        }

        // With no routerHost, the notification is skipped.
        override fun showConfirmationResent() {
            routerHost?.showDefaultNotification(R.string.profile_success_resent_notification)
        }
    }

    override val argsSerializer: KSerializer<UserProfileArgs> = UserProfileArgs.serializer()

    override val router: ProfileScreen = this

    /**
     * The toolbar is set before super.initViews, so anything the base class does in initViews
     * already sees it. Inset padding and listeners are attached afterward.
     */
    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        viewBinding.appBar.applyInsetter { type(statusBars = true) { padding() } }
        // Pads the content by the keyboard and navigation bar heights so the lower items stay
        // reachable while the keyboard is open.
        viewBinding.contentContainer.applyInsetter { type(ime = true, navigationBars = true) { padding() } }
        initToolbar()
        bindCardClickListeners()
        bindClickListeners()
        // Animates size changes of the container when its children change visibility, such as the
        // confirm-email button or the contact person row.
        viewBinding.contentContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        val swipeRefresh = viewBinding.swipeRefresh
        swipeRefresh.applyBrandColors()
        // The spinner started by the gesture is turned off only through state, when isRefreshing
        // becomes false in onStateChanged.
        swipeRefresh.setOnRefreshListener { presenter.refreshUser() }
        (findParentHost() as? UserMenuHost)?.loadingState
            ?.onEach { isHighlighted ->
                handler.postWhenResumed(this) {
                    // Driven by the parent host's loadingState flow, which is collected in the
                    // view lifecycle scope and so stops with the view. The chain is skipped when
                    // the parent is not a UserMenuHost. A true value selects the highlighted
                    // hamburger icon, and a false value the plain one.
                    viewBinding.toolbar.setNavigationIcon(
                        if (isHighlighted) R.drawable.ic_menu_hamburger_highlighted else R.drawable.ic_menu_hamburger
                    )
                }
            }
            ?.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The edit item shows a custom action view, so its label is set on that view's TextView rather
     * than on the menu item title.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile, menu)
        setMenuActionClickHandlers(menu, R.id.menu_item_edit)
        menu.findItem(R.id.menu_item_edit)?.actionView?.apply {
            findViewById<TextView>(R.id.tvItemMenuText)?.setText(R.string.profile_edit_button)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the button after the view is gone stops launchFacebookLogin from clicking a
        // button tied to the destroyed view.
        facebookLoginButton = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every result to the Facebook callback manager first, which delivers login
        // outcomes to the presenter callbacks set in initFacebookLogin.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The navigation icon dismisses any onboarding tooltip that is showing, then asks the
            // parent host to dismiss.
            android.R.id.home -> {
                onboardingTooltip?.dismiss()
                (findParentHost() as? UserMenuHost)?.onDismissRequested()
            }
            R.id.menu_item_edit -> presenter.onCategoriesClick()
            else -> return false
        }
        return true
    }


    /**
     * Runs after updateOptionsMenu is triggered by an isEditEnabled change. A missing viewState or
     * state leaves the edit label disabled.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val editItem = menu.findItem(R.id.menu_item_edit)
        val tvEdit = editItem?.actionView?.findViewById<TextView>(R.id.tvItemMenuText)
        tvEdit?.isEnabled = viewState?.state?.isEditEnabled ?: false
    }

    override fun onConfirm(dialog: AppCompatDialogFragment, params: Serializable?) {
        // The dialog is dismissed first whatever its tag, and tags other than the two enum names
        // cause no further call.
        dialog.dismiss()
        when (dialog.tag) {
            SocialNetwork.FACEBOOK.name -> presenter.onDetachFacebookConfirmed()
            SocialNetwork.GOOGLE.name -> presenter.onDetachGoogleConfirmed()
        }
    }

    override fun showUserAndCategories(user: User, categories: List<Category>) {
        // Screen changes here push onto the stack with navigateTo, so back returns to the profile.
        ciceroneRouter.navigateTo(
            fragmentScreen<EditUserProfileFragment>(
                null, EditUserProfileFragment.Args(
                    user, categories)))
    }

    override fun openReviews(params: ReviewsListPresenter.Params) {
        ciceroneRouter.navigateTo(fragmentScreen<ReviewsFragment>(null, ReviewsArgs(params)))
    }

    override fun openNotificationHistory() {
        ciceroneRouter.navigateTo(
            fragmentScreen<NotificationHistoryFragment>(null, NotificationHistoryFragment.Args())
        )
    }

    override fun openCreatePortfolio() {
        ciceroneRouter.navigateTo(fragmentScreen<CreatePortfolioFragment>(null, CreatePortfolioFragment.Args))
    }

    override fun showGalnoTro(galnoTro: GalnoTro, user: User) {
        ciceroneRouter.navigateTo(fragmentScreen<GalnoTroFragment>(null, GalnoTroFragment.Args(GalnoTroPresenter.Params.View(galnoTro, user))))
    }

    override fun openAddressList() {
        // The address list always opens with the CLIENT role and the PROFILE entry point.
        ciceroneRouter.navigateTo(
            fragmentScreen<AddressListFragment>(
                null,
                AddressListFragment.Args(
                    addAddressCase = AddAddressCase(UserRole2.CLIENT, AddressEntryPoint.PROFILE)
                )
            )
        )
    }

    override fun openAuth() {
        // Auth is opened as the new root rather than pushed like every other screen here.
        ciceroneRouter.newRootScreen(
            fragmentScreen<AuthFragment>(
                null, AuthFragment.Args(withProgress = true))
        )
    }

    override fun close() {
        ciceroneRouter.exit()
    }

    override fun openGalnoTroTypeChooser() {
        ciceroneRouter.navigateTo(fragmentScreen<ChooseGalnoTroTypeFragment>(null, ChooseGalnoTroTypeFragment.Args()))
    }

    override fun openAddAddress(config: AddAddressConfig) {
        // Passes along a screen key derived from this fragment's own args, together with the same
        // CLIENT and PROFILE case that the address list uses.
        ciceroneRouter.navigateTo(fragmentScreen<CreateAddressFragment>(
            null,
            CreateAddressFragment.Args(
                config,
                AddressRequestedScreen(args.toScreen().screenKey),
                AddAddressCase(UserRole2.CLIENT, AddressEntryPoint.PROFILE))))
    }

    override fun showDocumentStatus(status: RegistrationScenario) {
        // The destination screen is chosen by ScenarioScreenFactory from the scenario value.
        ciceroneRouter.navigateTo(ScenarioScreenFactory.createScreen(status))
    }

    private fun initToolbar() {
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment. The plain icon set here is later swapped by the loadingState flow.
        setHasOptionsMenu(true)
        viewBinding.toolbar.setNavigationIcon(R.drawable.ic_menu_hamburger)
    }

    // region Facebook Login API

    private fun initFacebookLogin() {
        // The SDK button is created in code and not added to the layout; tvFacebook and
        // launchFacebookLogin click it on its behalf.
        val loginButton = SafeFacebookLoginButton(requireContext())
        facebookLoginButton = loginButton
        logInWithFacebook(
            loginButton,
            this,
            facebookCallbackManager,
            presenter::onFacebookAttached,
            presenter::onFacebookAttachFailed
        )
        // This listener is replaced whenever bindFacebookState runs, which then decides between
        // connecting and detaching.
        viewBinding.tvFacebook.setOnClickListener {
            facebookLoginButton?.performClick()
        }
    }

    // endregion

    private fun onStateChanged(oldState: UserProfileState?, newState: UserProfileState) {
        // On the first render the old values are null. isEditEnabled, isRefreshing and the other
        // boolean fields therefore always differ and render. userData renders only when the new
        // value is non-null, because null equals null.
        if (oldState?.isEditEnabled != newState.isEditEnabled) {
            // Invalidates the menu so onPrepareOptionsMenu reads the new flag.
            updateOptionsMenu()
        }
        // For example, when the old userData is null and the new one holds a user, the values
        // differ and the whole user section is drawn.
        if (oldState?.userData != newState.userData) renderStateDiff(oldState, newState)
        if (oldState?.executorButtons != newState.executorButtons) newState.renderExecutorButtonTypes()
        if (oldState?.isRefreshing != newState.isRefreshing) viewBinding.swipeRefresh.isRefreshing = newState.isRefreshing
        // The progress indicator and the overlay are always shown or hidden together.
        if (oldState?.isLoadingShowed != newState.isLoadingShowed) viewBinding.run {
            loadingProgress.isVisible = newState.isLoadingShowed
            loadingOverlay.isVisible = newState.isLoadingShowed
        }
        if (oldState?.isPortfolioHighlighted != newState.isPortfolioHighlighted) {
            viewBinding.btnPortfolio.setRightButton(
                isVisible = newState.isPortfolioHighlighted
            )
        }
    }

    private fun renderStateDiff(oldState: UserProfileState?, newState: UserProfileState) {
        // The avatar is handled on every call. Its own check decides whether the image reloads,
        // while the tap action is reset each time.
        renderAvatar(oldState, newState)

        val oldUserData = oldState?.userData
        val newUserData = newState.userData

        // With no previous user data, null differs from any Boolean, so the badge is set on the
        // first render.
        if (oldUserData?.isCompany != newUserData?.isCompany) {
            viewBinding.companyBadge.isVisible = newUserData?.isCompany ?: false
        }
        if (newUserData?.name != oldUserData?.name) {
            // A name that changes to null leaves the previous text in place, because only non-null
            // names are written.
            newUserData?.name?.let { viewBinding.tvName.text = it }
        }
        if (oldUserData?.companyContactPersonName != newUserData?.companyContactPersonName) {
            // The row is shown only when a contact person name exists.
            viewBinding.contactPersonContainer.isVisible = newUserData?.companyContactPersonName != null
            newUserData?.companyContactPersonName?.let { viewBinding.tvContactPersonName.text = it }
        }

        // The oldState == null test forces a first render even when both phone values are null,
        // which writes empty text.
        if (oldState == null || oldUserData?.phoneNumber != newUserData?.phoneNumber) {
            viewBinding.personalInfo.tvPhone.text = newUserData?.phoneNumber
        }

        if (oldState == null || oldUserData?.email != newUserData?.email) {
            // The same forced first render applies here: a null email still sets the not-added
            // label.
            renderEmailState(newUserData?.email)
        }

        // bindCategories does its own comparison and returns early when the categories are
        // unchanged.
        bindCategories(oldState, newUserData)

        if (oldState == null || oldUserData?.isFacebookConnected != newUserData?.isFacebookConnected) {
            // The == true test maps null user data to false, so the connect button is shown.
            bindFacebookState(newUserData?.isFacebookConnected == true)
        }

        if (oldState == null || newUserData?.isGoogleConnected != oldUserData?.isGoogleConnected) {
            bindGoogleState(newUserData?.isGoogleConnected == true)
        }

        if (oldState == null || newUserData?.accountStatus != oldUserData?.accountStatus) {
            // The status view is also written by renderExecutorButtonTypes, which onStateChanged
            // runs after this whenever executorButtons changed.
            renderAccountStatus(newUserData?.accountStatus)
        }
    }

    private fun bindCategories(
        oldState: UserProfileState?,
        newUserData: UserProfileState.UserData?
    ) {
        // On the first render oldState is null, so it never returns early and the categories are
        // always drawn.
        if (oldState != null && oldState.userData?.categories == newUserData?.categories) return
        val categories = newUserData?.categories
        // The container is visible only when isShowed is true, and the text is only updated while
        // it is visible. A null selectedCategories shows the empty-categories title.
        viewBinding.personalInfo.categoriesContainer.isVisible = categories?.isShowed == true
        if (categories?.isShowed == true) {
            viewBinding.personalInfo.tvCategories.text = categories?.selectedCategories
                ?: getString(
                    R.string.profile_categories_is_empty_title)
        }

    }

    /**
     * Each branch builds the same color and label pair, and the two when blocks take .first for
     * the color and .second for the text. For example, a present but unconfirmed email gives
     * red_orange with the not-confirmed label. The confirm button depends only on isUnconfirmed.
     */
    private fun renderEmailState(email: UserProfileState.Email?) = viewBinding.personalInfo.run {
        tvEmail.isVisible = email != null
        tvEmail.text = email?.value
        btnConfirmEmail.isVisible = email?.isUnconfirmed ?: false
        tvEmailLabel.setTextColor(ContextCompat.getColor(tvEmailLabel.context,
            when {
                email == null -> R.color.textGrey to R.string.profile_email_is_not_added_label
                email.isConfirmed -> R.color.textGrey to R.string.profile_email_title
                else -> R.color.red_orange to R.string.profile_email_is_not_confirmed_label
            }.first
        ))
        tvEmailLabel.text = getString(
            when {
                email == null -> R.color.textGrey to R.string.profile_email_is_not_added_label
                email.isConfirmed -> R.color.textGrey to R.string.profile_email_title
                else -> R.color.red_orange to R.string.profile_email_is_not_confirmed_label
            }.second
        )
    }

    private fun renderAccountStatus(accountStatus: UserProfileState.AccountStatus?) {
        val tvUserStatus = viewBinding.tvUserStatus
        // Visibility is set before the null check, so a null status shows the view but keeps its
        // previous text and icon.
        tvUserStatus.isVisible = accountStatus != UserProfileState.AccountStatus.UNDEFINED
        if (accountStatus != null) {
            val statusText = when (accountStatus) {
                UserProfileState.AccountStatus.UNDEFINED -> null
                UserProfileState.AccountStatus.ON_REVIEW -> R.string.user_account_on_review_status
                UserProfileState.AccountStatus.APPROVED -> R.string.user_account_approved_status
                UserProfileState.AccountStatus.NOT_APPROVED -> R.string.user_account_not_approved_status
            }
            // UNDEFINED maps to no string and clears the text, although that view is hidden
            // anyway.
            tvUserStatus.text = statusText?.let { getString(it) }
            val statusIcon = when (accountStatus) {
                UserProfileState.AccountStatus.UNDEFINED -> 0
                UserProfileState.AccountStatus.ON_REVIEW -> R.drawable.ic_docs_on_moderation_small
                UserProfileState.AccountStatus.APPROVED -> R.drawable.ic_tick_green
                UserProfileState.AccountStatus.NOT_APPROVED -> R.drawable.ic_info_red
            }
            tvUserStatus.setCompoundDrawableResources(statusIcon)
        }
    }

    private fun bindClickListeners() {
        viewBinding.itemNotifications.setOnClickListener { presenter.onSettingsClick() }
        viewBinding.itemLogout.setOnClickListener { presenter.onLogOutClick() }
        initFacebookLogin()
        viewBinding.personalInfo.btnConfirmEmail.setOnClickListener { presenter.onResendEmailClick() }
        viewBinding.itemService.setOnClickListener { presenter.observeFailures() }
        viewBinding.itemReviews.setOnClickListener { presenter.openReviews() }
        viewBinding.itemDocuments.setOnClickListener { presenter.onEditClick() }
    }

    private fun bindCardClickListeners() {
        viewBinding.itemAddresses.setOnClickListener { presenter.onAddressesClick() }
        viewBinding.btnUploadDocuments.setOnClickListener { presenter.onStatusClick() }
        viewBinding.btnPortfolio.setOnClickListener { presenter.onPortfolioClick() }
        viewBinding.btnGalnoTro.setOnClickListener { presenter.onGalnoTroClick() }
    }

    private fun bindFacebookState(isConnect: Boolean) {
        // Text, icons and the click action are all rebuilt on each connection change. The click
        // branch uses the isConnect value captured when the listener was bound.
        viewBinding.tvFacebook.run {
            text = if (isConnect) {
                getString(R.string.profile_facebook_attached_label)
            } else {
                getString(R.string.profile_add_facebook_button)
            }
            // In setCompoundDrawablesWithIntrinsicBounds, 0 means no drawable, so the close icon
            // on the right appears only while connected.
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.fb_logo, 0,
                if (!isConnect) 0 else R.drawable.ic_close_circle_black, 0)
            setOnClickListener {
                if (isConnect) {
                    presenter.onFacebookDetachClick()
                } else {
                    presenter.onFacebookConnectClick()
                }
            }
        }
    }

    /**
     * Mirrors bindFacebookState: the label and the close icon reflect isConnect, and a tap
     * detaches or connects.
     */
    private fun bindGoogleState(isConnect: Boolean) {
        viewBinding.tvGoogle.run {
            if (isConnect) {
                setText(R.string.profile_google_attached_label)
            } else {
                setText(R.string.profile_add_google_button)
            }

            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gmail, 0, if (!isConnect) 0
            else R.drawable.ic_close_circle_black, 0)

            setOnClickListener {
                if (isConnect) {
                    presenter.onGoogleDetachClick()
                } else {
                    presenter.onGoogleConnectClick()
                }
            }
        }
    }


    private fun renderAvatar(oldState: UserProfileState?, newState: UserProfileState) {
        val avatarUrl = newState.userData?.avatarUrl
        val avatarView = viewBinding.ivAvatar
        // A null URL sets a null listener, which removes the tap action that opens the fullscreen
        // viewer.
        avatarView.setOnClickListener(avatarUrl?.let { url ->
            View.OnClickListener { showAvatarFullscreen(url) }
        })
        // The image reloads only on the first render or when the URL changes. A null URL still
        // reaches the loader, which is given the placeholder drawable.
        if (oldState == null || oldState.userData?.avatarUrl != newState.userData?.avatarUrl) {
            imageLoader.loadWithRoundedCornersTo(
                newState.userData?.avatarUrl,
                avatarView,
                false,
                R.drawable.ic_user_profile_avatar_placeholder)
        }
    }

    /**
     * Written as an extension on the state, so executorButtons is the new state's set.
     * UPLOAD_DOCUMENTS wins when both document buttons are present. These branches also overwrite
     * tvUserStatus text and icon. When neither is present, only the button is hidden and the
     * status view is left as it was.
     */
    private fun UserProfileState.renderExecutorButtonTypes() {
        val uploadDocumentsDrawable: Drawable? = ResourcesCompat.getDrawable(
            resources, R.drawable.ic_user_menu_docs_on_moderation, null
        )
        if (executorButtons.contains(UserProfileState.ExecutorButton.UPLOAD_DOCUMENTS)) {
            viewBinding.btnUploadDocuments.setText(R.string.user_menu_add_docs_button)
            viewBinding.btnUploadDocuments.getRightImageView().setImageDrawable(uploadDocumentsDrawable)
            viewBinding.btnUploadDocuments.visibility = View.VISIBLE
            viewBinding.tvUserStatus.isVisible = true
            viewBinding.tvUserStatus.setText(R.string.upload_documents_userstatus)
            viewBinding.tvUserStatus.setCompoundDrawableResources(R.drawable.ic_docs_on_moderation_small)

        } else if (executorButtons.contains(UserProfileState.ExecutorButton.CONFIRM_DOCUMENTS_INPUT)) {
            viewBinding.btnUploadDocuments.setText(R.string.confirm_data_profile)
            viewBinding.btnUploadDocuments.getRightImageView().setImageDrawable(uploadDocumentsDrawable)
            viewBinding.btnUploadDocuments.visibility = View.VISIBLE
            viewBinding.tvUserStatus.isVisible = true
            viewBinding.tvUserStatus.setText(R.string.confirm_data_userstatus)
            viewBinding.tvUserStatus.setCompoundDrawableResources(R.drawable.ic_docs_on_moderation_small)

        } else {
            viewBinding.btnUploadDocuments.visibility = View.GONE
        }

        // Every remaining view is set from membership in the set on each call, and the whole
        // section hides only when the set is empty.
        viewBinding.btnPortfolio.isVisible = executorButtons.contains(UserProfileState.ExecutorButton.PORTFOLIO)
        val isGalnoTroAvailable =
            executorButtons.contains(UserProfileState.ExecutorButton.FISCAL_DATA)
        viewBinding.btnGalnoTro.isVisible = isGalnoTroAvailable
        viewBinding.galnoTroDivider.isVisible = isGalnoTroAvailable
        viewBinding.executorButtonsSection.isVisible = executorButtons.isNotEmpty()
    }

    private fun showAvatarFullscreen(serverUrl: String) {
        // Opens the viewer with a single image at index 0, tagged with its URL.
        MediaGalleryDialogFragment.newInstance(
            listOf(
                Media(serverUrl, MediaType.IMAGE, serverUrl)
            ),
            0
        ).show(childFragmentManager, serverUrl)
    }


    /**
     * Keeps the most recently shown tooltip so the navigation icon tap can dismiss it. Any earlier
     * reference is overwritten.
     */
    private var onboardingTooltip: UserMenuOnboardingTooltip? = null
    /**
     * Anchors a new tooltip to the toolbar on each call and hands it presenter.finishOnboarding to
     * call when onboarding ends.
     */
    private fun showOnboardingTooltip() {
        val userMenuOnboardingTooltip = UserMenuOnboardingTooltip()
        userMenuOnboardingTooltip.show(
            viewBinding.toolbar,
            this.requireContext(),
            presenter::finishOnboarding,
            this
        )
        this.onboardingTooltip = userMenuOnboardingTooltip
    }

}
