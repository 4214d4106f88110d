/*
 * Runs the phone-number step of the social-network sign-in flow: the flow carried in the
 * serialized Args is passed to a presenter resolved from DI, and user input is forwarded to that
 * presenter. The presenter answers through three objects. A view state's observable properties
 * update the bound views, a UI listener shows the country picker and the terms text, and a
 * navigator opens code verification. initViews wires the toolbar, insets and input listeners. The
 * fragment also receives the country chosen in the picker dialog and passes it back to the
 * presenter.
 */
package ru.syneren.youfix.ui.auth

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.ui.base.ToolbarFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import app.listing.FragmentBinding
import navigation.fragmentScreen
import org.kodein.di.direct
import org.kodein.di.instance
import mineren.CountryCodePickerDialog
import mineren.Navigator
import mineren.PhoneNumberPresenter as PhoneNumberRegistrationPresenter
import mineren.View2 as PhoneNumberRegistrationUiListener
import mineren.ViewState as PhoneNumberRegistrationView
import app.ui.binding.PhoneNumberStepBinding as FragmentRegisterPhoneNumberBinding
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.entity.model.PrivacyPolicy
import ru.syneren.youfix.entity.model.ServiceTerms
import ru.syneren.youfix.ui.base.view.utils.hideKeyboard
import app.util.setTermsText

internal class PhoneNumberRegistrationFragment :
        ToolbarFragment<PhoneNumberRegistrationView, PhoneNumberRegistrationUiListener, Navigator, PhoneNumberRegistrationPresenter, PhoneNumberRegistrationFragment.Args>(),
        CountryCodePickerDialog.OnCountryCodeChosenListener {

    /**
     * Only the SignInOrLogInBySocialNetwork variant can be carried, so this screen serves that
     * flow alone; argsSerializer uses the generated serializer to restore it in loadArgs.
     */
    @Serializable
    class Args(val codeVerificationFlow: CodeVerificationFlow.SignInOrLogInBySocialNetwork) : FragmentBinding<PhoneNumberRegistrationFragment>()

    override fun getLayoutId(): Int = R.layout.fragment_register_phone_number
    private val viewBinding: FragmentRegisterPhoneNumberBinding by viewBinding(FragmentRegisterPhoneNumberBinding::bind)

    /**
     * The keyboard is hidden before navigateTo so it does not stay open over the code-verification
     * screen.
     */
    private val navigator = object : Navigator {
        override fun openCodeVerification(params: CodeVerificationPresenter.Params) {
            val codeVerificationArgs = CodeVerificationFragment.Args(params)
            hideKeyboard()
            ciceroneRouter.navigateTo(fragmentScreen(codeVerificationArgs))
        }

    }
    override val router: Navigator get() = navigator

    private val uiListener = object : PhoneNumberRegistrationUiListener {
        override fun showCountryPicker(currentCountryCode: CountryCode,
                                       allCountryCodes: List<CountryCode>) {
            // The dialog is shown as a child of this fragment, which implements
            // OnCountryCodeChosenListener to receive the choice.
            CountryCodePickerDialog.newInstance(
                    chosenCode = currentCountryCode,
                    codes = allCountryCodes
            ).show(childFragmentManager, "chooseCodeBottomSheetDialogFragment")
        }

        // Only calls setPhoneNumber on the input with no argument; the loading views themselves
        // are driven by isLoadingShowed.
        override fun hideLoading() {
            viewBinding.phoneNumberText.setPhoneNumber()
        }

        override fun showPolicy(policy: PrivacyPolicy, serviceTerms: ServiceTerms) {
            viewBinding.userAgreementText.setTermsText(policy, serviceTerms)
        }
    }

    /**
     * The chosen code is not applied to the field here; it appears once the presenter assigns
     * chosenCountryCode.
     */
    override fun onCountryCodeChosen(code: CountryCode) {
        presenter.selectCountryCode(code)
    }

    /**
     * orEmpty keeps the argument non-null, so an empty or cleared field sends onSignInClick("").
     */
    private fun onNextClicked(view: View) {
        presenter.onSignInClick(viewBinding.phoneNumberText.getPhoneNumber().orEmpty())
    }

    override fun getViewMethods(): PhoneNumberRegistrationUiListener = uiListener

    override fun createPresenter(bundle: Bundle?): PhoneNumberRegistrationPresenter {
        // requireNotNull throws if no Args were saved; the cast widens the flow to
        // CodeVerificationFlow for the DI argument.
        return direct.instance(arg = requireNotNull(loadArgs()).codeVerificationFlow as CodeVerificationFlow)
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun createViewState(): PhoneNumberRegistrationView {
        return object : PhoneNumberRegistrationView {
            /**
             * Each setter runs its block on assignment; the keyboard is hidden whether loading
             * turns on or off, and the stub and bar switch together.
             */
            override var isLoadingShowed: Boolean by observable {
                hideKeyboard()
                viewBinding.vStub.isVisible = it
                viewBinding.loadingBar.isVisible = it
            }

            /**
             * Only the code string of the CountryCode reaches the field.
             */
            override var chosenCountryCode: CountryCode by observable {
                viewBinding.phoneNumberText.setChosenCode(it.code)
            }

            override var isNextButtonActive: Boolean by observable {
                viewBinding.nextButton.isEnabled = it
            }
        }
    }

    override fun initViews() {
        // Assigned before super.initViews() so the toolbar is already set when the base setup
        // runs.
        toolbar = viewBinding.toolbar
        super.initViews()
        // App bar is inset by the status bar, the content by the navigation bar
        viewBinding.appBarLayout.applyInsetter { type(statusBars = true) { padding() } }
        viewBinding.root.applyInsetter { type(navigationBars = true) { padding() } }

        // A tap on the code calls presenter.showCountryPicker, which comes back to
        // uiListener.showCountryPicker; each text change goes to onPhoneNumberChanged.
        with(viewBinding.phoneNumberText) {
            setOnCodeClickListener {
                presenter.showCountryPicker()
            }

            setOnPhoneNumberChangeListener {
                presenter.onPhoneNumberChanged(it)
            }
        }

        viewBinding.nextButton.setOnClickListener(::onNextClicked)
        // Set here with no arguments; the policy and terms are filled in later by showPolicy.
        viewBinding.userAgreementText.setTermsText()
    }
}
