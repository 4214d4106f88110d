/*
 * Drives the sign-in screen: it enables the submit button while the typed phone number validates,
 * requests an SMS code for a normalized number, and authenticates with fetched Facebook or Google
 * tokens. The view state's loading flag guards every entry point: token callbacks and phone
 * submission return early while it is set, and each launched auth job clears it in a finally
 * block. Outcomes go to the navigator for code verification or app content, and to the optional
 * respond-state view for error feedback. On pause it tracks the screen, prefills a previously used
 * number and waits for policies.
 */
package mineren

import app.analytics.EventConsumer
import app.analytics.SignupEvent
import app.base.AppCoroutineScope
import app.logout.GoogleLogout
import app.policy.PoliciesSource
import app.preferences.SessionStore
import app.ui.base.BasePresenter
import app.user.startscreen.DeepLinkState
import app.userdevice.AuthViaSocialNetworkUseCase
import app.util.exhaustive
import app.util.isValidPhone
import app.util.normalize as normalizePhone
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier
import ru.syneren.youfix.domain.auth.RequestCode
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.entity.model.FacebookAccountAuthData
import ru.syneren.youfix.entity.model.GoogleAccountAuthData
import ru.syneren.youfix.entity.model.SocialNetworkAuthData
import ru.syneren.youfix.ui.auth.CodeVerificationFlow
import ru.syneren.youfix.ui.auth.CodeVerificationPresenter

class AuthPresenter(
        private val previouslyUsedPhoneNumber: String?,
        private val dependencies: Dependencies
) : BasePresenter<ToggleState, AuthActions, CodeVerificationView>(dependencies.baseDeps) {

    data class Dependencies(
            val baseDeps: BasePresenter.Dependencies,
            val countryCodes: List<CountryCode>,
            val chosenCode: CountryCode,
            val requestCode: RequestCode,
            val authViaSocialNetworkUseCase: AuthViaSocialNetworkUseCase,
            val analytics: EventConsumer,
            val startScreenDao: DeepLinkState,
            val logOutFromGoogle: GoogleLogout,
            val policiesSource: PoliciesSource,
            val cache: SessionStore,
            val workContext: CoroutineContext,
            val userQuitAuthSource: AuthLogoutNotifier,
            val appScope: AppCoroutineScope,
    )

    data class Params(val phoneNumber: String?)

    /**
     * Null when the input is null or blank, otherwise the raw text; it is written and read only in
     * onPhoneNumberChanged, for the validity check.
     */
    private var phoneNumberInput: String? = null
    var selectedCountry: CountryCode = dependencies.chosenCode

    private val viewState = AuthViewState()
    val state: ToggleState get() = viewState
    val countryCodes: List<CountryCode> get() = dependencies.countryCodes

    private val navigator: CodeVerificationView
        get() = requireRouter()

    private val socialView: AuthActions?
        get() = getRespondState()

    /**
     * Each property is backed by store with an initial value; both flags start false.
     */
    private inner class AuthViewState : ToggleState {
        override var isLoadingShown: Boolean by store({ it::isLoadingShown }, false)
        override var isAuthButtonEnable: Boolean by store({ it::isAuthButtonEnable }, false)
        // Starts from whatever the source currently holds, which may be null until fetchPolicy
        // delivers the first loaded value.
        override var policies: PoliciesSource.Policies? by store({ it::policies }, dependencies.policiesSource.policies.value)
    }

    /**
     * Starts the source, then suspends until its first non-null value; onPaused ignores the
     * returned Job, so each pause launches another waiter.
     */
    private fun fetchPolicy(): Job {
        dependencies.policiesSource.start()
        return launch {
            // Waits for the first loaded policies
            state.policies = dependencies.policiesSource.policies.filterNotNull().first()
        }
    }

    /**
     * The caller has already set the loading flag, so only the finally block touches it here,
     * clearing it on success, failure or cancellation. Analytics and navigation run only if load
     * returns without throwing.
     */
    private fun handleAuthViaPhoneNumber(phoneNumber: String) {
        launch {
            try {
                dependencies.requestCode.load(RequestCode.Params(phoneNumber, RequestCode.Channel.SMS))
                dependencies.analytics.track(SignupEvent.SendSmsCodeEvent)
                navigator.showParams(CodeVerificationPresenter.Params(
                        CodeVerificationFlow.SignInOrLogInByPhone,
                        phoneNumber)
                )
            } finally {
                state.isLoadingShown = false
            }
        }
    }

    /**
     * Unlike the phone path, this sets the loading flag itself, because the token callbacks only
     * check it.
     */
    private fun handleAuthViaSocialNetwork(data: SocialNetworkAuthData) {
        launch {
            try {
                state.isLoadingShown = true
                val result = dependencies.authViaSocialNetworkUseCase.authenticate(data)
                logger.info("Auth via social network result: $result")

                when (result) {
                    AuthViaSocialNetworkUseCase.SocialNetworkAuthResult.REQUIRE_PHONE_VERIFICATION -> {
                        navigator.showSocialSignIn(CodeVerificationFlow.SignInOrLogInBySocialNetwork(data))
                    }
                    AuthViaSocialNetworkUseCase.SocialNetworkAuthResult.LOGGED_IN -> {
                        navigator.openAppContent(
                                dependencies.startScreenDao.screen,
                                dependencies.startScreenDao.appContent
                        )
                        // Cleared after opening so the stored start content is handed over once.
                        dependencies.startScreenDao.appContent = null
                    }
                }.exhaustive()
            } catch (e: CancellationException) {
                // Cancellation is rethrown before the general catch so that a cancelled job shows
                // no error feedback.
                throw e
            } catch (e: Throwable) {
                // The feedback call is chosen by token type, and the original exception is
                // rethrown after the view is notified.
                when (data) {
                    is FacebookAccountAuthData -> socialView?.showRespond()
                    is GoogleAccountAuthData -> socialView?.showRegistration()
                }.exhaustive()
                throw e
            } finally {
                state.isLoadingShown = false
            }
        }
    }

    private fun handleTokenError(e: Throwable) {
        logger.error(e)
        // Logging happens first, so the error is recorded even if the handler throws.
        deps.exceptionsHandler.handle(e, false)
    }

    private fun logoutFromSocialNetworks() {
        // Runs on workContext; any failure other than cancellation is only logged, never rethrown.
        launch(dependencies.workContext) {
            try {
                socialView?.showRespond()
                socialView?.showRegistration()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.error(e)
            }
        }
    }

    private fun onUserQuitAuthorization() {
        // Launched on the app-wide scope rather than this presenter's own launch, and called
        // before navigator.close() in onLogoutRequested.
        dependencies.appScope.launch {
            dependencies.userQuitAuthSource.notifyUserQuit()
        }
    }

    fun onLogoutRequested() {
        onUserQuitAuthorization()
        navigator.close()
    }

    fun onFacebookTokenFetched(data: FacebookAccountAuthData) {
        logger.debug("Facebook token have successfully fetched.")
        // A token arriving while a request is in flight is dropped, so duplicate callbacks start
        // only one authentication.
        if (state.isLoadingShown) return

        handleAuthViaSocialNetwork(data)
    }

    fun onFacebookTokenError(e: Throwable) = handleTokenError(e)

    fun onGoogleTokenError(e: Throwable) = handleTokenError(e)

    fun onGoogleTokenFetched(data: GoogleAccountAuthData) {
        logger.debug("Google token have successfully fetched.")
        if (state.isLoadingShown) return

        handleAuthViaSocialNetwork(data)
    }

    fun onFacebookLoginClicked() {
        dependencies.analytics.track(SignupEvent.SignupViaFacebookClick)
        socialView?.showOffers()
    }

    fun onGoogleLoginClicked() {
        dependencies.analytics.track(SignupEvent.SignupViaGoogleClick)
        socialView?.showStart()
    }

    fun onPhoneNumberChanged(phoneNumber: String?) {
        // For example, "  " becomes null, and isValidPhone(null) sets the button state.
        phoneNumberInput = phoneNumber.takeIf { !it.isNullOrBlank() }
        state.isAuthButtonEnable = isValidPhone(phoneNumberInput)
    }

    fun onCountryPickerClicked() = navigator.showCodeSent()

    fun clearSocialAuthData() {
        dependencies.cache.sig = null
        dependencies.cache.sig = null
    }

    fun updateRegistrationStatus() {
        val user = dependencies.cache.user
        // A missing cached user counts as finished, so resend stays disabled; a user with
        // registerIsFinished false enables it.
        val isRegistrationFinished = user?.registerIsFinished ?: true
        navigator.setResendEnabled(!isRegistrationFinished)
    }

    override fun onStarted() {
        logoutFromSocialNetworks()
    }

    override fun onPaused() {
        dependencies.analytics.track(SignupEvent.RegistrationScreen)
        previouslyUsedPhoneNumber?.let { socialView?.showAuthWithPhone(it) }
        fetchPolicy()
    }

    fun onPhoneNumberSubmitted(s: String?) {
        dependencies.analytics.track(SignupEvent.SignupButtonClick)
        // Tracking precedes the guard, so taps during loading are still counted.
        if (state.isLoadingShown) return
        state.isLoadingShown = true

        val phone = normalizePhone(s)

        // When normalizePhone yields null the flag is reset right away and showLogin is called
        // instead of requesting a code.
        if (phone != null) {
            handleAuthViaPhoneNumber(phone)
        } else {
            state.isLoadingShown = false
            socialView?.showLogin()
        }
    }
}
