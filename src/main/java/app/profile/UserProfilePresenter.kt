/*
 * Runs the user profile screen by keeping one UserProfileState in a store-backed holder and
 * rebuilding parts of it when the cached user, the executor category list or the portfolio
 * onboarding flag changes. onCreate sets this up: it subscribes to the user store's flow, starts a
 * parallel fetch of the user and categories, observes the onboarding flag and starts the policies
 * source. Click handlers either navigate through the router, ask the view to act through
 * getRespondState, or run a use case in a coroutine. The account, email and fiscal-data operations
 * share the isBusy flag and show the loading indicator while they run, and they release both in
 * finally blocks.
 */
package app.profile

import address.usecase.GetAndCacheAddressListUseCase
import app.analytics.EventConsumer
import app.analytics.ProfileEvent
import app.analytics.ScreenName
import app.base.loadWithoutParams
import app.category2.GetAllCategoriesUseCase
import app.domain.user.ChangeEmailUseCase
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.galnotro.OwnGalnoTroUseCase
import app.logout.LogOutUseCase
import app.policy.PoliciesSource
import facebook.AttachFacebookRequest
import facebook.AttachFacebookUseCase
import facebook.DetachFacebookUseCase
import app.social.google.AttachGoogleUseCase
import app.social.google.DetachGoogle as DetachGoogleUseCase
import app.ui.base.BasePresenter
import app.user.state.UserStore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import onboarding.OnboardingFinisherFactory
import onboarding2.OnboardingDao
import registration.scenario.RegistrationScenario
import ru.syneren.youfix.api.model.GoogleAccount
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.FacebookAccountAuthData
import ru.syneren.youfix.entity.model.SocialNetwork
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.VerificationLevel
import ru.syneren.youfix.entity.model.address.DefaultAddAddressConfig
import ru.syneren.youfix.entity.model.fullName
import ru.syneren.youfix.entity.model.filterForLorroVex
import ru.syneren.youfix.ui.review.ReviewsListPresenter

class UserProfilePresenter(
    baseDeps: BasePresenter.Dependencies,
    private val dependencies: Dependencies
) : BasePresenter<ProfileStateHolder, ProfileDocumentsView, ProfileScreen>(baseDeps) {

    /**
     * workContext is used only to run the logout call. userDao provides both the cached user for
     * the initial state and the flow that later drives updateUser.
     */
    class Dependencies(
        val getUserUseCase: GetUserAndUpdateCacheUseCase,
        val attachFacebook: AttachFacebookUseCase,
        val detachFacebookUseCase: DetachFacebookUseCase,
        val logOutUseCase: LogOutUseCase,
        val attachGoogleUseCase: AttachGoogleUseCase,
        val detachGoogle: DetachGoogleUseCase,
        val changeEmail: ChangeEmailUseCase,
        val userDao: UserStore,
        val analytics: EventConsumer,
        val getOwnGalnoTro: OwnGalnoTroUseCase,
        val onboardingPresenterFactory: OnboardingFinisherFactory,
        val onboardingDao: OnboardingDao,
        val getExecutorCategories: GetAllCategoriesUseCase,
        val workContext: CoroutineContext,
        val policiesSource: PoliciesSource,
        val getAndCacheAddressListUseCase: GetAndCacheAddressListUseCase
    )

    /** ****
     ** *  locals
     * *****/
    private var isBusy: Boolean = false
    /**
     * A null value means the categories are not loaded yet or failed to load. checkProfileComplete
     * treats null as incomplete unless the user's status is NEW.
     */
    private var categories: List<Category>? = null
    /**
     * This is the last user passed to updateUser. It is compared by equality so that repeated
     * emissions of the same user skip the state rebuild.
     */
    private var user: User? = null
    /**
     * The factory's create runs only on first access, from onStarted or finishOnboarding, not when
     * the presenter is built.
     */
    private val onboardingPresenter = lazy { dependencies.onboardingPresenterFactory.create() }

    /**
     * The initial state is built while user and categories are still null, so isEditEnabled starts
     * false. userData comes from the store's cached user with no category names.
     */
    private val stateHolder2 = object : ProfileStateHolder {
        override var state by store(
            { it::state },
            UserProfileState(
                isEditEnabled = checkProfileComplete(user, categories),
                userData = dependencies.userDao.user?.buildProfileInfo(null),
                executorButtons = emptySet(),
                isRefreshing = false,
                isLoadingShowed = false,
                isPortfolioHighlighted = false
            )
        )
    }

    /***
     * States / extensions
     **** */
    fun getStateStore(): ProfileStateHolder = stateHolder2
    /**
     * The safe calls at its use sites show that create may return null, in which case the
     * onboarding actions do nothing.
     */
    private val onboardingPresenter2
        get() = onboardingPresenter.value

    /**
     * A null user counts as not verified, so callers can pass a user that has not loaded yet.
     */
    private val User?.isVerified: Boolean
        get() = this != null && status == UserStatus.VERIFIED

    /** ****
     ** *  Update
     * *****/
    private fun updateCategories(value: List<Category>) {
        // If the same list arrives again, nothing is written, so the state is not rewritten
        // needlessly.
        if (categories != value) {
            categories = value
            getStateStore().let {
                // Only the categories part of userData is replaced. If no user has produced
                // userData yet, it stays null, and the names are picked up later when updateUser
                // calls buildProfileInfo with the stored list.
                it.state = it.state.copy(
                    isEditEnabled = checkProfileComplete(user, value),
                    userData = it.state.userData?.copy(
                        categories = buildCategoryInfo(
                            user,
                            value
                        )
                    )
                )
            }
        }
    }

    /**
     * A null or empty list gives null, so the view can tell "none" apart from an empty string. For
     * example, categories named A and B give "A, B", using joinToString's default separator.
     */
    private fun List<Category>?.joinCategoryNames(): String? =
        this?.takeIf { it.isNotEmpty() }?.joinToString { it.name }

    /**
     * The flow is collected in the presenter's own scope. distinctUntilChanged writes the state
     * only when the flag actually flips, and an error is logged and ends the collection.
     */
    private fun updatePortfolioHighlightingReactive() {
        dependencies.onboardingDao.onboarding
            .map { it.shouldExecutorPortfolioOnboardingBeShown }
            .distinctUntilChanged()
            .onEach { highlighted ->
                getStateStore().let {
                    it.state = it.state.copy(
                        isPortfolioHighlighted = highlighted
                    )
                }
            }
            .catch { logger.error(it) }
            .launchIn(this)
    }

    /**
     * This is called both from the store flow and from fetchUser. It rebuilds userData with the
     * current categories and recomputes the executor buttons from the new status, so a status
     * change can add or remove sections.
     */
    private fun updateUser(userValue: User?) {
        if (user != userValue) {
            user = userValue
            getStateStore().let {
                it.state = it.state.copy(
                    isEditEnabled = checkProfileComplete(userValue, categories),
                    userData = userValue?.buildProfileInfo(categories),
                    executorButtons = buildAvailableSections(user)
                )

            }

        }
    }

    /** ****
     ** *  public Ui Apis
     * *****/

    fun onLogOutClick() {
        // The click is tracked before the coroutine starts, so it is recorded even if logout
        // fails.
        dependencies.analytics.track(ProfileEvent.LogOutClickEvent)
        launch {
            getStateStore().let {
                it.state = it.state.copy(isLoadingShowed = true)
            }
            try {
                // Logout runs in the injected work context. Navigation then happens back in the
                // presenter's context.
                withContext(dependencies.workContext) {
                    dependencies.logOutUseCase.loadWithoutParams()
                }
                // Auth opens only when logout succeeds. On failure the exception leaves the
                // coroutine, but the finally block still hides the loading indicator.
                requireRouter().openAuth()
            } finally {
                getStateStore().let {
                    it.state = it.state.copy(isLoadingShowed = false)
                }
            }
        }
    }

    fun onPortfolioClick() {
        requireRouter().openCreatePortfolio()
    }

    fun showPrivacyPolicy() {
        // Nothing happens while the policies are not yet loaded or when they have no privacy
        // policy.
        dependencies.policiesSource.policies.value?.privacyPolicy?.let {
            getRespondState()?.openPrivacyPolicy(it)
        }
    }

    fun observeFailures() {
        // The view receives onUnhandledError as its error callback.
        getRespondState()?.openAppInStore(::onUnhandledError)
    }

    fun refreshUser() {
        // The refreshing flag is cleared inside fetchUser, on both the success and the failure
        // path of the user request.
        getStateStore().let {
            it.state = it.state.copy(isRefreshing = true)
        }
        fetchUser()
    }

    fun onResendEmailClick() {
        // Without a user or an email there is nothing to resend, so the method returns before
        // touching the busy flag.
        val email = user?.email ?: return
        // A second tap while any busy operation runs is ignored, so the request is not sent twice.
        if (isBusy) return
        isBusy = true
        getStateStore().let {
            it.state = it.state.copy(isLoadingShowed = true)
        }
        launch {
            try {
                dependencies.changeEmail.load(email)
                getRespondState()?.showConfirmationResent()
            } finally {
                getStateStore().let {
                    it.state = it.state.copy(isLoadingShowed = false)
                }
                isBusy = false
            }
        }
    }

    fun openReviews() {
        val user = user ?: return
        // A NEW user's reviews are opened in the CLIENT role; every other status uses CONTRACTOR.
        val position = user.status.takeIf {
            it == UserStatus.NEW
        }?.let { UserRole.CLIENT } ?: UserRole.CONTRACTOR
        requireRouter().openReviews(
            ReviewsListPresenter.Params(
                user.id,
                position,
                user.photoUrl,
                user.fullName
            )
        )
    }

    fun showServiceTerms() {
        dependencies.policiesSource.policies.value?.serviceTerms?.let {
            getRespondState()?.openServiceTerms(it)
        }
    }

    fun finishOnboarding() {
        // The safe call makes this a no-op when the factory returned no onboarding presenter.
        onboardingPresenter2?.finishUserMenuOnboarding()
    }

    fun onAddressesClick() {
        launch {
            val list = try {
                // The screen opened depends on the filtered list: an empty list opens the
                // add-address form with the default config, and any entry opens the address list.
                dependencies.getAndCacheAddressListUseCase.loadWithoutParams().filterForLorroVex(false)
            } catch (e: CancellationException) {
                throw e
            }
            if (list.isEmpty()) {
                requireRouter().openAddAddress(DefaultAddAddressConfig)
            } else {
                requireRouter().openAddressList()
            }
        }
    }

    fun onSettingsClick() {
        requireRouter().openNotificationHistory()
    }

    fun onEditClick() {
        getRespondState()?.showPrivacyDocumentPicker()
    }

    fun onFacebookConnectClick() {
        // Analytics is tracked before the busy check, so taps made during a running operation are
        // still counted.
        dependencies.analytics.track(ProfileEvent.AttachSocialNetwork(SocialNetwork.FACEBOOK))
        if (isBusy) return
        getRespondState()?.launchFacebookLogin()
    }

    fun onGoogleConnectClick() {
        dependencies.analytics.track(ProfileEvent.AttachSocialNetwork(SocialNetwork.GOOGLE))
        if (isBusy) return
        getRespondState()?.launchGoogleSignIn()
    }

    fun onFacebookDetachClick() {
        dependencies.analytics.track(ProfileEvent.DetachSocialNetwork(SocialNetwork.FACEBOOK))
        if (isBusy) return
        getRespondState()?.showDetachConfirmation(SocialNetwork.FACEBOOK)
    }

    override fun onStarted() {
        // The block that triggers the view's tooltip action is handed to runIfNotCompleted instead
        // of being invoked directly.
        onboardingPresenter2?.runIfNotCompleted {
            getRespondState()?.onboardingTooltipAction?.invoke()
        }
    }

    /**
     * This is the confirmed step after showDetachConfirmation. Analytics is flushed only after the
     * detach succeeds.
     */
    fun onDetachFacebookConfirmed() {
        if (isBusy) return
        isBusy = true
        getStateStore().let {
            it.state = it.state.copy(isLoadingShowed = true)
        }
        launch {
            try {
                dependencies.detachFacebookUseCase.loadWithoutParams()
                getRespondState()?.flushAnalytics()
            } finally {
                getStateStore().let {
                    it.state = it.state.copy(isLoadingShowed = false)
                }
                isBusy = false
            }
        }
    }

    fun onGoogleDetachClick() {
        dependencies.analytics.track(ProfileEvent.DetachSocialNetwork(SocialNetwork.GOOGLE))
        if (isBusy) return
        getRespondState()?.showDetachConfirmation(SocialNetwork.GOOGLE)
    }

    /**
     * The store flow is subscribed before fetchUser, so a user that the fetch writes to the cache
     * also reaches updateUser through the flow. The equality check in updateUser absorbs the
     * duplicate.
     */
    override fun onCreate() {
        dependencies.analytics.track(ScreenName.PROFILE_SCREEN)

        dependencies.userDao.userFlow()
            .onEach { updateUser(it) }
            .catch { logger.error(it) }
            .launchIn(this)

        fetchUser()
        updatePortfolioHighlightingReactive()
        dependencies.policiesSource.start()
    }

    /**
     * This mirrors the Facebook detach. After a successful detach the view also signs out of
     * Google.
     */
    fun onDetachGoogleConfirmed() {
        if (isBusy) return
        isBusy = true
        getStateStore().let {
            it.state = it.state.copy(isLoadingShowed = true)
        }
        launch {
            try {
                dependencies.detachGoogle.loadWithoutParams()
                getRespondState()?.signOutFromGoogle()
            } finally {
                isBusy = false
                getStateStore().let {
                    it.state = it.state.copy(isLoadingShowed = false)
                }
            }
        }
    }

    fun onStatusClick() {
        // Only the three document-related statuses navigate. Any other status, or a missing user,
        // leaves the click without effect.
        when (user?.status) {
            UserStatus.SUBMIT_DOCS_LATER -> requireRouter()
                .showDocumentStatus(RegistrationScenario.StartRegistrationScenario())
            UserStatus.AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION, UserStatus.DOCUMENTS_NOT_APPROVED ->
                requireRouter().showDocumentStatus(RegistrationScenario.ReviewDocsScenario())
            else -> Unit
        }
    }

    fun onCategoriesClick() {
        dependencies.analytics.track(ProfileEvent.ProfileEditClickEvent)
        // Categories are forwarded only for a verified user whose categories have loaded;
        // otherwise an empty list is sent. The edit click is tracked even when the method then
        // returns because the user is null.
        val userCategories = if (user.isVerified && categories != null) categories!! else emptyList()
        requireRouter().showUserAndCategories(user ?: return, userCategories)
    }

    /**
     * This is called with the data from the view's Facebook login. A null or blank email is sent
     * as null.
     */
    fun onFacebookAttached(data: FacebookAccountAuthData) {
        if (isBusy) return
        isBusy = true
        getStateStore().let {
            it.state = it.state.copy(isLoadingShowed = true)
        }
        launch {
            try {
                dependencies.attachFacebook.load(
                    AttachFacebookUseCase.AttachFacebookInput(
                        AttachFacebookRequest.AttachFacebookParams(
                            data.id,
                            data.firstName,
                            data.lastName,
                            data.email.takeIf { !it.isNullOrBlank() })
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown untouched. Any other failure first flushes analytics
                // and then propagates, while the finally block still clears the loading and busy
                // flags.
                throw e
            } catch (e: Throwable) {
                getRespondState()?.flushAnalytics()
                throw e
            } finally {
                getStateStore().let {
                    it.state = it.state.copy(isLoadingShowed = false)
                }
                isBusy = false
            }

        }
    }

    fun onFacebookAttachFailed(e: Throwable) {
        // Both attach-failure callbacks route through reportError, which tracks the error event
        // before handling it.
        reportError(e)
    }

    fun onGalnoTroClick() {
        if (isBusy) return
        // The busy flag also guards this lookup, so repeated taps cannot open the screen twice.
        isBusy = true
        getStateStore().let {
            it.state = it.state.copy(isLoadingShowed = true)
        }
        launch {
            try {
                // Null fiscal data opens the type choice; with data but no user, nothing happens.
                dependencies.getOwnGalnoTro.loadWithoutParams()?.let {
                    user?.let { user ->
                        requireRouter().showGalnoTro(it, user)
                    } ?: Unit
                } ?: requireRouter().openGalnoTroTypeChooser()
            } finally {
                isBusy = false
                getStateStore().let {
                    it.state = it.state.copy(isLoadingShowed = false)
                }
            }
        }
    }

    /**
     * This is called with the account from the view's Google sign-in.
     */
    fun onGoogleAttached(account: GoogleAccount) {
        if (isBusy) return
        isBusy = true
        getStateStore().let {
            it.state = it.state.copy(isLoadingShowed = true)
        }
        launch {
            try {
                dependencies.attachGoogleUseCase.load(AttachGoogleUseCase.Params(account))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // If attaching fails, the Google sign-in is undone through signOutFromGoogle, and
                // then the error propagates.
                getRespondState()?.signOutFromGoogle()
                throw e
            } finally {
                getStateStore().let {
                    it.state = it.state.copy(isLoadingShowed = false)
                }
                isBusy = false
            }
        }
    }

    fun onGoogleAttachFailed(e: Throwable) {
        reportError(e)
    }

    /** ****
     ** *  private functions logic
     * *****/
    private fun fetchUser() {
        // Both requests run as async children of one launch. The categories branch catches its own
        // errors, so only a failure in the user branch can fail the parent and cancel the sibling.
        // Cancellation is rethrown in both branches so that it is not swallowed.
        launch {
            val deferredUser = async {
                try {
                    val loadedUser = dependencies.getUserUseCase.loadWithoutParams()
                    updateUser(loadedUser)
                    // The refreshing flag is cleared here on success and in the failure branch below.
                    getStateStore().let { s -> s.state = s.state.copy(isRefreshing = false) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // The screen is closed only when no user has ever been loaded; with a cached
                    // user the screen keeps its content and the error still propagates.
                    getStateStore().let { s -> s.state = s.state.copy(isRefreshing = false) }
                    // A user delivered earlier by the store flow also counts here, so a refresh
                    // failure after the cache has filled keeps the screen open.
                    if (user == null) requireRouter().close()
                    throw e
                }
            }
            val deferredCategories = async {
                try {
                    updateCategories(dependencies.getExecutorCategories.loadWithoutParams())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    logger.error(e)
                }
            }
            // awaitAll suspends until both branches finish, or rethrows the first failure, which
            // here can only come from the user branch.
            awaitAll(deferredCategories, deferredUser)
        }
    }

    /**
     * For example, a NEW user with null categories gives true, a VERIFIED user with null
     * categories gives false, and a VERIFIED user with any loaded list, even an empty one, gives
     * true.
     */
    private fun checkProfileComplete(user: User?, executorCategories: List<Category>?): Boolean =
        user != null && (user.status == UserStatus.NEW || executorCategories != null)

    /**
     * The branches are checked in order, so DOCUMENTS_NOT_APPROVED wins over any level values. A
     * user at level ZERO never gets ON_REVIEW, and a user whose expected level is higher than the
     * current one is ON_REVIEW, not APPROVED.
     */
    private fun buildVerificationStatus(user: User?): UserProfileState.AccountStatus = when {
        user == null -> UserProfileState.AccountStatus.UNDEFINED
        user.status == UserStatus.DOCUMENTS_NOT_APPROVED -> UserProfileState.AccountStatus.NOT_APPROVED
        user.verificationLevel > VerificationLevel.ZERO &&
            user.expectedVerificationLevel > user.verificationLevel -> UserProfileState.AccountStatus.ON_REVIEW
        user.verificationLevel >= VerificationLevel.MEDIUM &&
            user.expectedVerificationLevel == VerificationLevel.ZERO -> UserProfileState.AccountStatus.APPROVED
        else -> UserProfileState.AccountStatus.UNDEFINED
    }

    // Category names are shown only to verified users
    private fun buildCategoryInfo(user: User?, categories: List<Category>?): UserProfileState.Categories {
        // The verified flag is passed along with the names, so the view can tell a verified user
        // with no categories from an unverified one.
        val isVerified = user.isVerified
        return UserProfileState.Categories(if (isVerified) categories.joinCategoryNames() else null, isVerified)
    }

    private fun buildAvailableSections(user: User?): Set<UserProfileState.ExecutorButton> =
        when (user?.status) {
            UserStatus.SUBMIT_DOCS_LATER -> setOf(
                UserProfileState.ExecutorButton.UPLOAD_DOCUMENTS,
                UserProfileState.ExecutorButton.PORTFOLIO,
                UserProfileState.ExecutorButton.FISCAL_DATA
            )
            UserStatus.AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION -> setOf(
                UserProfileState.ExecutorButton.CONFIRM_DOCUMENTS_INPUT,
                UserProfileState.ExecutorButton.PORTFOLIO,
                UserProfileState.ExecutorButton.FISCAL_DATA
            )
            UserStatus.DOCS_SENT, UserStatus.VERIFIED -> setOf(
                UserProfileState.ExecutorButton.PORTFOLIO,
                UserProfileState.ExecutorButton.FISCAL_DATA
            )
            else -> emptySet()
        }

    /**
     * This is a receiver extension on a non-null User, so callers use safe calls on nullable
     * users. The email section exists only when the user has an email and carries its confirmation
     * flag.
     */
    private fun User.buildProfileInfo(categories: List<Category>?): UserProfileState.UserData =
        UserProfileState.UserData(
            fullName,
            buildVerificationStatus(this),
            phone,
            photoUrl,
            email?.let { UserProfileState.Email(it, isEmailConfirmed) },
            buildCategoryInfo(this, categories),
            isFacebookConnected,
            isGoogleConnected,
            isCompany,
            companyContactPersonName
        )

    private fun reportError(e: Throwable) {
        // The error event is tracked before the base presenter's unhandled-error handling runs.
        dependencies.analytics.track(ProfileEvent.SomethingWentWrongClickEvent)
        onUnhandledError(e)
    }
}
