/*
 * Shows a sign-up form for first name, last name and email, with optional Google and Facebook
 * sign-in, and acts as the passive view of FullRegistrationPresenter. Typing flows through the
 * three text watchers into the presenter. The presenter pushes field values, button and loading
 * state back through the observable properties of createViewState, and sends one-off events
 * through viewMethods. Google results arrive via the activity-result launcher and Facebook results
 * via callbackManager in onActivityResult; both become account data for the presenter. Navigation
 * goes through the fragment itself as StartScreenView, backed by ciceroneRouter and
 * deepLinkRouter.
 */
package ru.syneren.youfix.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import app.ui.base.BaseFragment2
import app.ui.binding.RegistrationBinding

import by.kirich1409.viewbindingdelegate.viewBinding

import com.facebook.CallbackManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import app.common.GoogleSignInResultContract
import app.common.SafeFacebookLoginButton
import app.common.appendRequiredMark
import app.common.logInWithFacebook
import app.common.setHintWithFocus
import app.common.showError as showErrorRes

import org.kodein.di.direct
import org.kodein.di.instance

import dev.chrisbanes.insetter.applyInsetter

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

import app.listing.FragmentBinding

import mx.youfix.client.R

import mineren.AuthField
import mineren.AuthFormState
import mineren.FullRegistrationPresenter
import mineren.RegistrationView
import mineren.StartScreenView
import mineren.createRouter as createDeepLinkRouter

import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.entity.model.GoogleAccountRegistrationData
import ru.syneren.youfix.entity.model.PrivacyPolicy
import ru.syneren.youfix.entity.model.ServiceTerms
import ru.syneren.youfix.entity.model.SocialNetwork
import ru.syneren.youfix.entity.model.SocialNetworkAuthData
import ru.syneren.youfix.entity.model.toRegistrationData
import ru.syneren.youfix.ui.base.view.utils.hideKeyboard

import registration.scenario.RegistrationScenario
import registration.scenario.ScenarioScreenFactory

import app.user.startscreen.StartScreen

import com.google.android.gms.tasks.Task as ResultTask

import app.util.exhaustive
import app.util.setTermsText

import app.ui.widgets.TextChangeWatcher

/**
 * The fragment plays two roles: it is the view of its presenter (state plus viewMethods) and,
 * through router, also the StartScreenView that receives navigation calls.
 */
class FullRegistrationFragment : BaseFragment2<AuthFormState, RegistrationView, StartScreenView, FullRegistrationPresenter, FullRegistrationFragment.Args>(),
    StartScreenView {

    override fun getLayoutId(): Int = R.layout.fragment_full_registration

    private var facebookButton: LoginButton? = null
    private val binding by viewBinding { fragment: Fragment -> RegistrationBinding.bind(fragment.requireView()) }
    /**
     * The lambda reads ciceroneRouter each time the deep-link router needs it, so the router is
     * looked up at call time rather than when the field is initialized.
     */
    private val deepLinkRouter = createDeepLinkRouter { ciceroneRouter }

    /**
     * Registered as a field initializer, during construction, because the Activity Result API
     * requires registration before the fragment reaches STARTED; handleGoogleSignInResult receives
     * the task.
     */
    private val googleSignInLauncher = registerForActivityResult(GoogleSignInResultContract()) { task ->
        handleGoogleSignInResult(task)
    }

    private val viewMethods = object : RegistrationView {

        // Picks the title string for the attached network; if routerHost is null, no notification
        // is shown.
        override fun onSocialNetworkSelected(network: SocialNetwork) {
            val titleStringId = when (network) {
                SocialNetwork.GOOGLE -> R.string.profile_google_attached_label
                SocialNetwork.FACEBOOK -> R.string.profile_facebook_attached_label
            }
            routerHost?.showDefaultNotification(titleStringId, R.string.social_network_attached_explanation)
        }

        override fun onFieldChanged(field: AuthField) {
            when (field) {
                is AuthField.FirstName -> binding.firstNameField.showErrorRes(binding.firstNameLayout, R.string.input_a_first_name, false)
                is AuthField.LastName -> binding.lastNameField.showErrorRes(binding.lastNameLayout, R.string.input_a_last_name, false)
                is AuthField.Email -> binding.emailField.showErrorRes(binding.emailLayout, R.string.email_is_incorrect, false)
            }.exhaustive()
        }

        override fun onContinue() {
            googleSignInLauncher.launch(googleSignInClient.signInIntent)
        }

        override fun onPoliciesAccepted(policy: PrivacyPolicy, terms: ServiceTerms) {
            binding.termsText.setTermsText(policy, terms, R.string.post_registration_screen_privacy_policy)
        }

        override fun onBack() {
            facebookButton?.performClick()
        }
    }
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must not race between
     * threads; the same instance must serve both logInWithFacebook and onActivityResult.
     */
    private val callbackManager: CallbackManager by lazy(LazyThreadSafetyMode.NONE) { CallbackManager.Factory.create() }
    /**
     * Uses default lazy locking; because it calls requireActivity(), the first access must happen
     * while the fragment is attached. Email is requested on top of the default sign-in scopes.
     */
    private val googleSignInClient: GoogleSignInClient by lazy {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        GoogleSignIn.getClient(requireActivity(), gso)
    }

    override fun createViewState(): AuthFormState = object : AuthFormState {

        override var isSocialNetworkAuthEnabled: Boolean by observable { v ->
            binding.socialNetworksGroup.visibility = if (v) View.VISIBLE else View.GONE
        }

        // The watcher is detached while the text is replaced, so presenter-driven updates do not
        // echo back as onFirstNameChanged. If the presenter sets "Ann" while the field shows "An",
        // the text is cleared and "Ann" is appended silently; if it already shows "Ann", nothing
        // changes and the cursor stays. A null value leaves the field empty.
        override var firstNameField: AuthField.FirstName by observable { v ->
            if (binding.firstNameField.text?.toString() != v.value) {
                binding.firstNameField.removeTextChangedListener(firstNameWatcher)
                binding.firstNameField.text?.run { clear(); v.value?.let(this::append) }
                binding.firstNameField.addTextChangedListener(firstNameWatcher)
            }
        }

        // Same detach, replace and reattach cycle as the first-name field, guarding
        // lastNameWatcher.
        override var lastNameField: AuthField.LastName by observable { v ->
            if (binding.lastNameField.text?.toString() != v.value) {
                binding.lastNameField.removeTextChangedListener(lastNameWatcher)
                binding.lastNameField.text?.run { clear(); v.value?.let(this::append) }
                binding.lastNameField.addTextChangedListener(lastNameWatcher)
            }
        }


        // Same detach, replace and reattach cycle, guarding emailWatcher.
        override var emailField: AuthField.Email by observable { v ->
            if (binding.emailField.text?.toString() != v.value) {
                binding.emailField.removeTextChangedListener(emailWatcher)
                binding.emailField.text?.run { clear(); v.value?.let(this::append) }
                binding.emailField.addTextChangedListener(emailWatcher)
            }
        }

        override var isButtonEnabled: Boolean by observable { v ->
            binding.registerButton.isEnabled = v
        }

        // The stub view is toggled together with the loading bar, so both appear and disappear as
        // a pair.
        override var isLoadingShowed: Boolean by observable { v ->
            binding.loadingBar.visibility = if (v) View.VISIBLE else View.GONE
            binding.stubView.visibility = if (v) View.VISIBLE else View.GONE
        }

    }
    /**
     * Created on first use by setupFormFields. Each later observable update reuses this one
     * instance, so removeTextChangedListener detaches exactly the watcher that was added.
     */
    private val firstNameWatcher: TextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {

            override fun afterTextChanged(s: Editable?) {
                presenter.onFirstNameChanged(s?.toString())
            }
        }
    }
    private val lastNameWatcher: TextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {

            override fun afterTextChanged(s: Editable?) {
                presenter.onLastNameChanged(s?.toString())
            }
        }
    }
    private val emailWatcher: TextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {

            override fun afterTextChanged(s: Editable?) {
                presenter.onEmailChanged(s?.toString())
            }
        }
    }

    /**
     * The fragment arguments, serialized through argsSerializer. Both properties default, so
     * Args() means no social data and not partly registered.
     */
    @Serializable
    class Args(
        val socialNetworkAuthData: SocialNetworkAuthData? = null,
        val flagPartlyRegistered: Boolean = false
    ) : FragmentBinding<FullRegistrationFragment>()

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override val router: StartScreenView get() = this

    override fun getViewMethods(): RegistrationView = viewMethods

    /**
     * If id, given name or family name is null, the bare return exits this method without
     * notifying the presenter; the email may be null. Any exception thrown by getResult(),
     * including a failed sign-in, is passed to presenter.onLogoutError.
     */
    private fun handleGoogleSignInResult(task: ResultTask<GoogleSignInAccount>) {
        try {
            task.getResult()?.let { account ->
                presenter.setSocialNetworkAccount(
                    GoogleAccountRegistrationData(
                        account.id ?: return,
                        account.givenName ?: return,
                        account.familyName ?: return,
                        account.email
                    )
                )
            }
        } catch (t: Throwable) {
            presenter.onLogoutError(t)
        }
    }

    private fun setupSocialAuth() {
        binding.registerButton.setOnClickListener { presenter.onRegisterClick() }
        // The Facebook button is created in code rather than taken from the layout. It is kept in
        // facebookButton so it can be clicked programmatically, and it is released in
        // onDestroyView.
        val loginButton = SafeFacebookLoginButton(requireContext())
        logInWithFacebook(loginButton, this, callbackManager,
            {
                presenter.setSocialNetworkAccount(it.toRegistrationData())
            },
            {
                presenter.onError(it)
            })
        facebookButton = loginButton
        binding.facebookCard.setOnClickListener { presenter.onPolicyClicked() }
        binding.googleCard.setOnClickListener { presenter.onTermsClicked() }
    }

    private fun setupFormFields() {
        // First name
        val firstNameHint = getString(R.string.register_screen_first_name_field).appendRequiredMark()
        binding.firstNameLayout.hint = firstNameHint
        // When the field gains focus, the presenter is bound to the matching viewState property
        // reference. If viewState is null, nothing is bound.
        binding.firstNameField.setHintWithFocus(binding.firstNameLayout, firstNameHint) { _, focused ->
            if (focused) {
                // Reads presenter once into a local so the lambda uses a single instance for the
                // bindFields call.
                val presenter = presenter
                viewState?.let { viewState ->
                    presenter.bindFields(viewState::firstNameField)
                }
            }
        }
        binding.firstNameField.apply {
            // The Next key moves focus down through first name, last name and email; only the
            // email field ends with Done.
            imeOptions = EditorInfo.IME_ACTION_NEXT
            nextFocusDownId = binding.lastNameField.id
            addTextChangedListener(firstNameWatcher)
        }

        // Last name
        val lastNameHint = getString(R.string.register_screen_last_name_field).appendRequiredMark()
        binding.lastNameLayout.hint = lastNameHint
        binding.lastNameField.setHintWithFocus(binding.lastNameLayout, lastNameHint) { _, focused ->
            if (focused) {
                val presenter = presenter
                viewState?.let { viewState ->
                    presenter.bindFields(viewState::lastNameField)
                }
            }
        }
        binding.lastNameField.apply {
            imeOptions = EditorInfo.IME_ACTION_NEXT
            nextFocusDownId = binding.emailField.id
            addTextChangedListener(lastNameWatcher)
        }

        // Email
        val emailHint = getString(R.string.register_screen_email_field).appendRequiredMark()
        binding.emailLayout.hint = emailHint
        binding.emailField.setHintWithFocus(binding.emailLayout, emailHint) { _, focused ->
            if (focused) {
                val presenter = presenter
                viewState?.let { viewState ->
                    presenter.bindFields(viewState::emailField)
                }
            }
        }
        binding.emailField.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Done hides the keyboard and starts registration the same way the register button
            // does. Returning true consumes the action; any other action id falls through to
            // default handling.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        this@FullRegistrationFragment.hideKeyboard()
                        presenter.onRegisterClick()
                        true
                    }
                    else -> false
                }
            }
            addTextChangedListener(emailWatcher)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this as the lifecycle owner ties the callback to the fragment's lifecycle, so it
        // is removed automatically. Because it is created enabled, every back press while the
        // fragment is started goes to the presenter instead of popping the screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onBackPressed()
            }
        })
    }

    override fun createPresenter(bundle: Bundle?): FullRegistrationPresenter {
        // requireNotNull throws if the arguments cannot be loaded, so this fragment must always be
        // created with Args. The presenter instance comes from Kodein with these Params as its
        // factory argument.
        val args = requireNotNull(loadArgs())
        val params = FullRegistrationPresenter.Params(args.socialNetworkAuthData, args.flagPartlyRegistered)
        return direct.instance(arg = params)
    }

    override fun showLoading() {
        ciceroneRouter
                .replaceScreen(
                        ScenarioScreenFactory.createScreen(
                                RegistrationScenario.StartRegistrationScenario(
                                        offerArgs = null
                                )
                        )
                )
    }

    override fun showError() {
        ciceroneRouter
                .replaceScreen(
                        ScenarioScreenFactory.createScreen(
                                RegistrationScenario.StartRegistrationScenario(
                                        isUserRoleSelected = false,
                                        offerArgs = null
                                )
                        )
                )
    }


    /**
     * Builds the screen each time the view is created: insets, form fields, social sign-in wiring,
     * terms text, then the partly-registered variant.
     */
    override fun initViews() = with(binding) {
        this@FullRegistrationFragment.toolbar = toolbar
        super.initViews()
        // The app bar is padded for the status bar, the root for the keyboard and navigation bar
        appBar.applyInsetter { type(statusBars = true) { padding(top = true) } }
        root.applyInsetter { type(ime = true, navigationBars = true) { padding(bottom = true) } }
        setHasOptionsMenu(true)
        setupFormFields()
        setupSocialAuth()
        termsText.setTermsText(id = R.string.post_registration_screen_privacy_policy)
        // Missing args count as not partly registered. With flagPartlyRegistered = true, the
        // notification is shown, the terms text is hidden and the register button reads as
        // sign-in; otherwise the layout defaults stay.
        val flagPartlyRegistered = loadArgs()?.flagPartlyRegistered == true
        notificationText.isVisible = flagPartlyRegistered
        termsText.isGone = flagPartlyRegistered
        if (flagPartlyRegistered) {
            registerButton.text = getString(R.string.post_registration_screen_btn_sign_in)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result to the Facebook CallbackManager before the base class, so the
        // Facebook login callbacks given in setupSocialAuth receive their result.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the button so it is not held while no view exists. initViews creates a new one
        // through setupSocialAuth when the view is recreated.
        facebookButton = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The toolbar Up button goes through the same presenter path as the system back press.
        android.R.id.home -> {
            presenter.onBackPressed()
            true
        }
        else -> false
    }

    override fun openAppContent(screen: StartScreen, deepLink: DeepLink.AppContent?) {
        // Delegates to the deep-link router, which resolves ciceroneRouter at the time of this
        // call.
        deepLinkRouter.openAppContent(screen, deepLink)
    }

    override fun close() {
        ciceroneRouter.exit()
    }

}
