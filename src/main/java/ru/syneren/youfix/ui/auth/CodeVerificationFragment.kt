/*
 * Shows the code-entry screen and hands every user action to CodeVerificationPresenter. The
 * view-state object copies presenter state onto the binding, viewMethods lets the presenter write
 * the phone and the code field, and navigator turns presenter routes into router calls. Typing,
 * the three resend buttons, the toolbar arrow, system back and messages from the SMS receiver each
 * end in a presenter method. The presenter is built from the params in Args, so the screen cannot
 * start without them.
 */
package ru.syneren.youfix.ui.auth

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import app.common.addAfterTextChangedListener
import app.common2.Logger2
import app.listing.FragmentBinding
import app.ui.base.BaseFragment2
import app.ui.binding.SmsCodeBinding
import app.user.startscreen.StartScreen
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mineren.createRouter
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.domain.auth.RequestCode
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.entity.model.SocialNetworkAuthData

/**
 * Code entry for a code sent to a phone. The SMS retriever fills the code when the message
 * arrives; resending is offered by SMS, call or WhatsApp once the countdown ends.
 */
class CodeVerificationFragment : BaseFragment2<CodeVerificationPresenter.ViewState, CodeVerificationPresenter.ViewMethods,
        CodeVerificationPresenter.Router, CodeVerificationPresenter, CodeVerificationFragment.Args>() {

    /**
     * params is nullable here, but createPresenter throws if it is missing, so every caller must
     * supply it.
     */
    @Serializable
    class Args(val params: CodeVerificationPresenter.Params?) : FragmentBinding<CodeVerificationFragment>()

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId(): Int = R.layout.fragment_code_verification

    private val viewBinding by viewBinding(SmsCodeBinding::bind)

    /**
     * requireNotNull throws IllegalArgumentException when the args or their params are absent; the
     * params become the DI argument, so the presenter factory receives the flow and phone.
     */
    override fun createPresenter(bundle: Bundle?): CodeVerificationPresenter =
        direct.instance(arg = requireNotNull(loadArgs()?.params))

    /**
     * Each property pushes its new value onto the views through observable, so the presenter only
     * sets fields and never touches views directly.
     */
    override fun createViewState(): CodeVerificationPresenter.ViewState = object : CodeVerificationPresenter.ViewState {
        override var isLoadingShowed: Boolean by observable {
            viewBinding.loadingProgress.isVisible = it
            // stubView is shown and hidden together with the progress indicator.
            viewBinding.stubView.isVisible = it
        }
        override var isCodeIncorrect: Boolean by observable {
            viewBinding.incorrectCode.isVisible = it
        }
        // A number shows the countdown and hides the resend buttons; for example 42 fills the
        // formatted resend-in text with 42, while null hides the time and shows the buttons.
        override var secondsToResend: Long? by observable { seconds ->
            viewBinding.time.isVisible = seconds != null
            viewBinding.requestCodeAgainGroup.isVisible = seconds == null
            if (seconds != null) viewBinding.time.text = getString(R.string.code_verification_resend_in, seconds)
        }
    }

    private val viewMethods = object : CodeVerificationPresenter.ViewMethods {
        override fun showPhone(phone: String) {
            viewBinding.phone.text = phone
        }

        override fun fillCode(code: String) {
            viewBinding.smsCode.setText(code)
        }

        override fun clearCode() {
            viewBinding.smsCode.text?.clear()
        }
    }

    override fun getViewMethods(): CodeVerificationPresenter.ViewMethods = viewMethods

    private val navigator = object : CodeVerificationPresenter.Router {
        // Every route except close goes through notAuthRouter, built over the same ciceroneRouter;
        // close exits that router directly.
        private val notAuthRouter = createRouter { ciceroneRouter }

        override fun close() {
            ciceroneRouter.exit()
        }

        override fun showRoleScreen(startScreen: StartScreen) = notAuthRouter.showRoleScreen(startScreen)

        override fun showPhoneScreen(phone: String) = notAuthRouter.showPhoneScreen(phone)

        override fun showSignUp() = notAuthRouter.showSignUp()

        override fun showSocialRegistration(socialNetworkAuthData: SocialNetworkAuthData?, flagPartlyRegistered: Boolean?) =
            notAuthRouter.showSocialRegistration(socialNetworkAuthData, flagPartlyRegistered)

        override fun openAppContent(screen: StartScreen, deepLink: DeepLink.AppContent?) =
            notAuthRouter.openAppContent(screen, deepLink)
    }

    override val router: CodeVerificationPresenter.Router get() = navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter::onSmsReceived binds the presenter instance when this line runs, so it must
        // exist once super.onCreate returns; requireActivity is passed as a function, so the
        // activity is looked up only when the receiver needs it.
        lifecycle.addObserver(SmsReceiver(direct.instance<Logger2.LoggerFactory>(), ::requireActivity, presenter::onSmsReceived))
        // Tied to this fragment's lifecycle and enabled from the start, so system back goes to the
        // presenter, which tracks it and closes, instead of the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = presenter.onBackPressed()
        })
    }

    override fun initViews() {
        toolbar = viewBinding.toolbar
        super.initViews()
        viewBinding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        // The toolbar arrow and system back share presenter.onBackPressed, so both track the same
        // event.
        viewBinding.toolbar.setNavigationOnClickListener { presenter.onBackPressed() }
        // A null text is sent as an empty string; programmatic edits made through fillCode and
        // clearCode reach onCodeChanged too.
        viewBinding.smsCode.addAfterTextChangedListener { text, _ -> presenter.onCodeChanged(text?.toString().orEmpty()) }
        // The three buttons differ only in channel; the presenter ignores them while a countdown
        // or a request is running.
        viewBinding.resendButton.setOnClickListener { presenter.onResendClick(RequestCode.Channel.SMS) }
        viewBinding.requestSmsViaCall.setOnClickListener { presenter.onResendClick(RequestCode.Channel.CALL) }
        viewBinding.requestSmsViaWhatsApp.setOnClickListener { presenter.onResendClick(RequestCode.Channel.WHATS_APP) }
    }
}
