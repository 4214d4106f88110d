/*
 * Checks a phone code for the flow named in Params and drives the screen through the state object
 * and the view methods. The resend countdown lives in verificationCodeCache under timerKey;
 * observeCooldown collects it into secondsToResend and is restarted in onPaused and after each new
 * code is sent. A code of CODE_LENGTH characters, typed or filled from an SMS, leads to confirm,
 * which branches on the flow; InvalidCodeException clears the field and shows the error.
 * isLoadingShowed blocks a second check or a resend while one is running, and each successful flow
 * clears the cache entry, so the next screen for that key gets a new timer.
 */
package ru.syneren.youfix.ui.auth

import app.analytics.EventConsumer
import app.analytics.SignupEvent
import app.common2.ExpiringValueCache
import app.domain.user.GetAccountStateUseCase
import app.domain.user.GetRegistrationStateUseCase
import app.preferences.SessionStore
import app.ui.base.BasePresenter
import app.userdevice.ConfirmPhoneRequest
import app.userdevice.ConfirmPhoneUseCaseImpl
import app.userdevice.MineRenRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import mineren.NotAuthView
import mineren.RouteResolver
import ru.syneren.youfix.domain.auth.OnUserLoggedInOrSignedInUseCase
import ru.syneren.youfix.domain.auth.RequestCode
import ru.syneren.youfix.entity.InvalidCodeException
import ru.syneren.youfix.entity.auth.UserRegistrationState

/**
 * Code entry after a code was sent to a phone: checks the code for the flow that asked for it, then
 * signs in and routes by registration state, or finishes the phone change or restore.
 */
class CodeVerificationPresenter(
    private val params: Params,
    private val dependencies: Dependencies,
) : BasePresenter<CodeVerificationPresenter.ViewState, CodeVerificationPresenter.ViewMethods, CodeVerificationPresenter.Router>(dependencies.baseDeps) {

    @Serializable
    data class Params(
        val flow: CodeVerificationFlow,
        val phone: String,
        val email: String? = null,
    )

    /**
     * requestCodeCooldownSeconds is the countdown length given to the cache when it creates a
     * timer for a key.
     */
    data class Dependencies(
        val baseDeps: BasePresenter.Dependencies,
        val verificationCodeCache: ExpiringValueCache,
        val sessionStore: SessionStore,
        val requestCodeUseCase: RequestCode,
        val confirmPhoneUseCase: ConfirmPhoneUseCaseImpl,
        val mineRenRequest: MineRenRequest,
        val registrationStateUseCase: GetRegistrationStateUseCase,
        val eventConsumer: EventConsumer,
        val routeResolver: RouteResolver,
        val onUserLoggedInOrSignedIn: OnUserLoggedInOrSignedInUseCase,
        val accountStateUseCase: GetAccountStateUseCase,
        val requestCodeCooldownSeconds: Int,
    )

    interface ViewState {
        var isLoadingShowed: Boolean
        var isCodeIncorrect: Boolean
        /**
         * Seconds until a new code may be requested; null once it may.
         */
        var secondsToResend: Long?
    }

    interface ViewMethods {
        fun showPhone(phone: String)
        fun fillCode(code: String)
        fun clearCode()
    }

    interface Router : NotAuthView {
        fun close()
    }

    /**
     * store keeps each value here, with the matching view property and the starting value false,
     * false or null.
     */
    private val state = object : ViewState {
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
        override var isCodeIncorrect: Boolean by store({ it::isCodeIncorrect }, false)
        override var secondsToResend: Long? by store({ it::secondsToResend }, null)
    }

    /**
     * Kept so that a restarted countdown cancels the previous collector; otherwise two collectors
     * would write secondsToResend.
     */
    private var cooldownJob: Job? = null

    /**
     * Only the flow's class name goes into the key, so for phone 123 ChangePhone gives
     * "code:ChangePhone:123", and every social-network sign-in on that phone shares one timer,
     * whatever its data.
     */
    private val timerKey: String get() = "code:${params.flow::class.simpleName}:${params.phone}"

    /**
     * The countdown outlives the screen in the cache, so reopening the screen shows the time left.
     */
    private fun observeCooldown() {
        cooldownJob?.cancel()
        // The line after collect runs only when the flow completes normally; a cancelled job never
        // reaches it and leaves secondsToResend as it was.
        cooldownJob = launch {
            dependencies.verificationCodeCache
                .getOrCreate(timerKey, dependencies.requestCodeCooldownSeconds.toLong())
                .collect { state.secondsToResend = it }
            state.secondsToResend = null
        }
    }

    /**
     * Tracks the screen event, shows the phone and restarts the countdown; calling it again
     * replaces the running collector.
     */
    override fun onPaused() {
        dependencies.eventConsumer.track(SignupEvent.CheckSmsCodeScreen)
        getRespondState().showPhone(params.phone)
        observeCooldown()
    }

    /**
     * A message from the SMS retriever fills the code when it carries one.
     */
    fun onSmsReceived(message: String) {
        // The pattern takes the first standalone run of four digits: "code 1234." gives 1234,
        // while "12345" gives nothing because of the word boundaries; filling the field leads back
        // through onCodeChanged to the check.
        CODE_PATTERN.find(message)?.value?.let { getRespondState().fillCode(it) }
    }

    fun onCodeChanged(code: String) {
        // Any edit hides the error, and only a text of exactly four characters is checked, so
        // "123" and "12345" are not.
        state.isCodeIncorrect = false
        if (code.length == CODE_LENGTH) onCodeEntered(code)
    }

    private fun onCodeEntered(code: String) {
        // A code entered while the previous one is being checked is dropped.
        if (state.isLoadingShowed) return
        // Set before the coroutine starts, so a second code arriving in between is also dropped.
        state.isLoadingShowed = true
        dependencies.eventConsumer.track(SignupEvent.PhoneVerificationEvent)
        launch {
            try {
                // Only InvalidCodeException is handled here; any other exception leaves the
                // coroutine after finally has hidden the loading.
                confirm(code)
            } catch (e: InvalidCodeException) {
                // Cleared first: clearing the field reports a code change, which hides the message.
                getRespondState().clearCode()
                state.isCodeIncorrect = true
            } finally {
                // Runs on success, after routing, as well as on failure.
                state.isLoadingShowed = false
            }
        }
    }

    private suspend fun confirm(code: String) {
        when (val flow = params.flow) {
            // Both sign-in flows take the same steps: confirm, clear the timer, run the logged-in
            // hook, load the registration state and route; if confirm throws, the timer is kept
            // and the countdown goes on.
            CodeVerificationFlow.SignInOrLogInByPhone, is CodeVerificationFlow.SignInOrLogInBySocialNetwork -> {
                dependencies.confirmPhoneUseCase.load(ConfirmPhoneRequest.Params(params.phone, code))
                dependencies.verificationCodeCache.clear(timerKey)
                dependencies.onUserLoggedInOrSignedIn()
                var registrationState = dependencies.registrationStateUseCase.load(null)
                if (registrationState is UserRegistrationState.Step.PhoneNumberRegister) {
                    // The phone is stored only when registration still stops at the phone-number
                    // step.
                    dependencies.sessionStore.notFullyRegisteredUserPhoneNumber = params.phone
                    // Signing in through a social network carries its account on to registration.
                    if (flow is CodeVerificationFlow.SignInOrLogInBySocialNetwork) {
                        registrationState = registrationState.copy(socialNetworkAuthData = flow.socialNetworkAuthData)
                    }
                }
                // The resolver picks the next screen from the registration state, including the
                // social data copied in above.
                dependencies.routeResolver.route(requireRouter(), registrationState)
            }
            CodeVerificationFlow.ChangePhone -> {
                dependencies.confirmPhoneUseCase.load(ConfirmPhoneRequest.Params(params.phone, code))
                // The code's signature is used up, as the sign-in drops it (the app's start-up waits for none).
                dependencies.sessionStore.sig = null
                dependencies.verificationCodeCache.clear(timerKey)
                requireRouter().close()
            }
            CodeVerificationFlow.MineRen -> {
                // This flow sends only the code to MineRenRequest, without confirming the phone.
                dependencies.mineRenRequest.load(MineRenRequest.Params(code))
                dependencies.verificationCodeCache.clear(timerKey)
                // The restored number signs in like any other.
                requireRouter().showPhoneScreen(params.phone)
            }
        }
    }

    fun onResendClick(channel: RequestCode.Channel) {
        // With a countdown running (for example 15 seconds left) or a request in progress, the
        // click is ignored and nothing is tracked.
        if (state.secondsToResend != null || state.isLoadingShowed) return
        dependencies.eventConsumer.track(
            when (channel) {
                RequestCode.Channel.SMS -> SignupEvent.RequestCodeAgainEvent
                RequestCode.Channel.CALL -> SignupEvent.DialButtonClick
                RequestCode.Channel.WHATS_APP -> SignupEvent.RequestCodeViaWhatsAppClick
            }
        )
        state.isLoadingShowed = true
        launch {
            try {
                dependencies.requestCodeUseCase.load(RequestCode.Params(params.phone, channel))
                // Reached only if the request succeeds; on failure finally hides the loading and
                // leaves the field and countdown unchanged.
                state.isCodeIncorrect = false
                getRespondState().clearCode()
                observeCooldown()
            } finally {
                state.isLoadingShowed = false
            }
        }
    }

    /**
     * Tracks the event and closes, even while a check is running.
     */
    fun onBackPressed() {
        dependencies.eventConsumer.track(SignupEvent.BackButtonClick)
        requireRouter().close()
    }

    companion object {
        /**
         * Used by both the length check and the pattern, which becomes \b\d{4}\b, so the two
         * always agree.
         */
        const val CODE_LENGTH = 4
        private val CODE_PATTERN = Regex("\\b\\d{$CODE_LENGTH}\\b")
    }
}
