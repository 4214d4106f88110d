/*
 * Drives the phone sign-in screen and the Google and Facebook sign-ins that start from it. The
 * presenter is built with the optional phone number from Args. It pushes state through the
 * ToggleState object, which sets the loader, the sign-in button and the terms text. It calls back
 * through AuthActions for field updates and social sign-in steps, and navigates through the
 * CodeVerificationView object. Google results arrive through an activity-result launcher, and
 * Facebook results through callbackManager in onActivityResult.
 */
package ru.syneren.youfix.ui.auth

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import app.common.GoogleSignInResultContract
import app.common.SafeFacebookLoginButton
import app.common.logInWithFacebook
import app.common2.Logger2
import app.policy.PoliciesSource
import app.ui.base.BaseFragment2
import app.ui.binding.PhoneAuthBinding
import app.user.startscreen.StartScreen
import app.util.setTermsText
import by.kirich1409.viewbindingdelegate.viewBinding
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mineren.AuthActions
import mineren.AuthPresenter
import mineren.CodeVerificationView
import mineren.CountryCodePickerDialog
import mineren.ToggleState
import mineren.createRouter
import mx.youfix.client.R
import navigation.fragmentScreen
import org.kodein.di.direct
import org.kodein.di.instance
import app.listing.FragmentBinding
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.entity.model.GoogleAccountAuthData
import ru.syneren.youfix.ui.base.view.utils.hideKeyboard

/**
 * Sign-in screen: a phone number gets a code, or a Google or Facebook account signs in. Its
 * presenter is AuthPresenter; the code entry is the next screen.
 */
class AuthFragment : BaseFragment2<ToggleState, AuthActions, CodeVerificationView, AuthPresenter, AuthFragment.Args>(),
    CountryCodePickerDialog.OnCountryCodeChosenListener {

    /**
     * phoneNumber fills the phone field; a start screen has no way back.
     */
    @Serializable
    class Args(
        val phoneNumber: String? = null,
        val showPhoneScreen: Boolean = false,
        val isStartScreen: Boolean = false,
        val isLoggedOut: Boolean = false,
        val withProgress: Boolean = false,
    ) : FragmentBinding<AuthFragment>()

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId(): Int = R.layout.fragment_auth

    private val viewBinding by viewBinding(PhoneAuthBinding::bind)

    /**
     * Created on first use without locking. The same instance is passed to logInWithFacebook in
     * initViews and receives activity results in onActivityResult; that is how Facebook login
     * results reach the presenter.
     */
    private val callbackManager: CallbackManager by lazy(LazyThreadSafetyMode.NONE) { CallbackManager.Factory.create() }
    /**
     * Created in initViews and cleared in onDestroyView, so it is null while no view exists.
     */
    private var facebookButton: SafeFacebookLoginButton? = null

    /**
     * Registered in a field initializer, during construction and before the fragment is created,
     * as the activity-result API requires; each result goes to onGoogleSignInResult.
     */
    private val googleSignInLauncher = registerForActivityResult(GoogleSignInResultContract()) { task ->
        onGoogleSignInResult(task)
    }

    /**
     * Only phoneNumber from Args reaches the presenter; missing Args give a null phone.
     */
    override fun createPresenter(bundle: Bundle?): AuthPresenter =
        direct.instance(arg = AuthPresenter.Params(loadArgs()?.phoneNumber))

    /**
     * The blocks map each value onto views: isLoadingShown true shows both pbLoading and vStub and
     * false hides both, and a null policies value passes nulls to setTermsText.
     */
    override fun createViewState(): ToggleState = object : ToggleState {
        override var isLoadingShown: Boolean by observable {
            viewBinding.pbLoading.isVisible = it
            viewBinding.vStub.isVisible = it
        }
        override var isAuthButtonEnable: Boolean by observable {
            viewBinding.btnSignIn.isEnabled = it
        }
        override var policies: PoliciesSource.Policies? by observable {
            viewBinding.tvUserAgreement.setTermsText(it?.privacyPolicy, it?.serviceTerms)
        }
    }

    private val actions = object : AuthActions {
        override fun showLogin() {
            // Fills the phone field from the phone number view.
            viewBinding.tvPhoneNumber.setPhoneNumber()
        }

        override fun showRegistration() {
            // Signs out the Google client built with the same options as the sign-in intent, which
            // clears the account it last signed in.
            GoogleSignIn.getClient(requireActivity(), googleSignInOptions).signOut()
        }

        override fun showStart() {
            // Opens the Google sign-in UI; its result comes back to onGoogleSignInResult through
            // googleSignInLauncher.
            googleSignInLauncher.launch(GoogleSignIn.getClient(requireActivity(), googleSignInOptions).signInIntent)
        }

        override fun showOffers() {
            // Starts the Facebook login by clicking the hidden button from initViews; it does
            // nothing once onDestroyView has cleared the button.
            facebookButton?.performClick()
        }

        override fun showRespond() {
            // Ends the Facebook SDK session that LoginManager holds.
            com.facebook.login.LoginManager.getInstance().logOut()
        }

        override fun showAuthWithPhone(phone: String) {
            // Strips the selected country code from the phone before filling the field, which
            // shows the code separately. With code "+52", the phone "+525512345678" fills the
            // field with "5512345678". A phone without that prefix is set unchanged.
            val code = presenter.selectedCountry.code
            viewBinding.tvPhoneNumber.findViewById<EditText>(R.id.etPhoneNumber)
                .setText(phone.removePrefix(code))
        }
    }

    override fun getViewMethods(): AuthActions = actions

    private val navigator = object : CodeVerificationView {
        private val deepLinkRouter = createRouter { ciceroneRouter }

        override fun showParams(params: CodeVerificationPresenter.Params) {
            // Hides the keyboard before opening the code entry screen with the presenter's params.
            hideKeyboard()
            ciceroneRouter.navigateTo(fragmentScreen(CodeVerificationFragment.Args(params)))
        }

        override fun setResendEnabled(enabled: Boolean) {
            // enabled only toggles whether tvPhoneNumberChanged is visible.
            viewBinding.tvPhoneNumberChanged.isVisible = enabled
        }

        override fun showCodeSent() {
            // Opens the country code picker with the current choice and the presenter's list; this
            // fragment implements the picker's listener through onCountryCodeChosen.
            CountryCodePickerDialog.newInstance(presenter.selectedCountry, presenter.countryCodes)
                .show(childFragmentManager, "chooseCodeBottomSheetDialogFragment")
        }

        override fun showSocialSignIn(flow: CodeVerificationFlow.SignInOrLogInBySocialNetwork) {
            // Opens the phone number registration screen, carrying the social sign-in flow.
            ciceroneRouter.navigateTo(fragmentScreen(PhoneNumberRegistrationFragment.Args(flow)))
        }

        override fun close() {
            ciceroneRouter.exit()
        }

        override fun openAppContent(screen: StartScreen, deepLink: DeepLink.AppContent?) {
            // Passes the start screen and any app-content deep link to the router built by
            // createRouter.
            deepLinkRouter.openAppContent(screen, deepLink)
        }
    }

    override val router: CodeVerificationView get() = navigator

    /**
     * Built anew on each access. The same web client id is given for both the ID token and the
     * server auth code, and GoogleAccountAuthData needs both.
     */
    private val googleSignInOptions: GoogleSignInOptions
        get() = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestServerAuthCode(getString(R.string.default_web_client_id))
            .build()

    private fun onGoogleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            // With Exception as the class, getResult rethrows any failed sign-in so that it lands
            // in the catch; a null account ends quietly.
            val account = task.getResult(Exception::class.java) ?: return
            // A missing server auth code or ID token returns before the presenter is called, so
            // neither success nor error is reported. Missing names become empty strings, and the
            // email may stay null.
            presenter.onGoogleTokenFetched(
                GoogleAccountAuthData(
                    authCode = account.serverAuthCode ?: return,
                    id = account.idToken ?: return,
                    firstName = account.givenName.orEmpty(),
                    lastName = account.familyName.orEmpty(),
                    email = account.email,
                )
            )
        } catch (e: Exception) {
            presenter.onGoogleTokenError(e)
        }
    }

    override fun onCountryCodeChosen(code: CountryCode) {
        // Stores the code in the presenter, shows it in the field, and then reports the number
        // again so the presenter sees it with the new code.
        presenter.selectedCountry = code
        viewBinding.tvPhoneNumber.setChosenCode(code.code)
        presenter.onPhoneNumberChanged(viewBinding.tvPhoneNumber.getPhoneNumber())
    }

    override fun initViews() {
        toolbar = viewBinding.toolbar
        super.initViews()
        val isStartScreen = loadArgs()?.isStartScreen == true
        // Only a screen that is not the start screen gets a back arrow. Like system back, the
        // arrow asks the presenter to log out instead of just closing.
        if (!isStartScreen) {
            viewBinding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
            viewBinding.toolbar.setNavigationOnClickListener { presenter.onLogoutRequested() }
        }
        with(viewBinding.tvPhoneNumber) {
            setChosenCode(presenter.selectedCountry.code)
            setOnCodeClickListener { presenter.onCountryPickerClicked() }
            setOnPhoneNumberChangeListener { presenter.onPhoneNumberChanged(it) }
        }
        viewBinding.btnSignIn.setOnClickListener {
            presenter.onPhoneNumberSubmitted(viewBinding.tvPhoneNumber.getPhoneNumber())
        }
        // Called here without policies; the policies block of the view state calls it again with
        // both links.
        viewBinding.tvUserAgreement.setTermsText()
        viewBinding.mcvGoogle.setOnClickListener { presenter.onGoogleLoginClicked() }
        viewBinding.mcvFacebook.setOnClickListener { presenter.onFacebookLoginClicked() }
        // The button is not added to the layout; it only carries the Facebook login wiring, and
        // showOffers clicks it in code.
        facebookButton = SafeFacebookLoginButton(requireContext()).also { button ->
            logInWithFacebook(button, this, callbackManager, presenter::onFacebookTokenFetched, presenter::onFacebookTokenError)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While this screen shows, system back leaves the sign-in as the back arrow does.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onLogoutRequested()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes results to the Facebook callback manager before the base handling, so logins
        // started by the Facebook button reach onFacebookTokenFetched or onFacebookTokenError.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the button once the view is gone; initViews creates a new one for the next view.
        facebookButton = null
    }
}
