/*
 * Runs the screen where the user changes their phone number: a phone input with a country-code
 * picker and a save button. Input is forwarded to ChangePhoneNumberPresenter, which is resolved
 * from the Kodein container by a type key. The presenter's feedback arrives through three objects
 * this fragment supplies: a view state that toggles the save button, a view that handles phone
 * errors, and a router that opens code verification. Each chosen country code is written both to
 * the input and to presenter.chosenCode, so the two stay in step.
 */
package ru.syneren.youfix.ui.user

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.user.ActionButtonView
import ui.user.ChangePhoneNumberPresenter
import ui.user.ChangePhoneNumberView
import ui.user.CodeVerificationRouter
import mineren.CountryCodePickerDialog
import mineren.CountryCodePickerDialog.OnCountryCodeChosenListener
import org.kodein.di.direct
import app.ui.base.ArgsFragment
import app.ui.base.ToolbarFragment
import app.common.HashAlgorithm
import app.common.digestHex
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import navigation.FragmentScreen
import app.ui.binding.PhoneNumberBinding
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.ui.auth.CodeVerificationFragment
import ru.syneren.youfix.ui.auth.CodeVerificationPresenter
import app.listing.FragmentBinding
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens

class ChangePhoneNumberFragment : ToolbarFragment<
        ActionButtonView,
        ChangePhoneNumberView,
        CodeVerificationRouter,
        ChangePhoneNumberPresenter,
        ChangePhoneNumberFragment.Args
    >(), OnCountryCodeChosenListener {

    @Serializable
    class Args : FragmentBinding<ChangePhoneNumberFragment>()

    override fun getLayoutId(): Int = R.layout.fragment_change_phone_number
    private val viewBinding: PhoneNumberBinding by viewBinding { fragment ->
        PhoneNumberBinding.bind(fragment.requireView())
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun createPresenter(savedInstanceState: Bundle?): ChangePhoneNumberPresenter {
        // The key pairs the full generic type captured by PresenterTypeToken with the raw class,
        // so the lookup can match a binding registered for the parameterized type.
        val key = TypeKey(
            type = TypeTokens.fromType(PresenterTypeToken().type),
            clazz = ChangePhoneNumberPresenter::class.java
        )
        return direct.Instance(key, null)
    }

    override val router: CodeVerificationRouter
        get() = codeVerificationListener

    override fun getViewMethods(): ChangePhoneNumberView =
        phoneInputListener

    override fun createViewState(): ActionButtonView = object : ActionButtonView {

        // Each assignment is mirrored onto the save button, so the presenter controls whether
        // saving is possible.
        override var isButtonEnabled: Boolean by observable { enabled: Boolean ->
            viewBinding.saveButton.isEnabled = enabled
        }
    }

    // Updates the visible prefix first and then the presenter, so a later submit uses the code the
    // user sees.
    override fun onCountryCodeChosen(code: CountryCode) {
        viewBinding.phoneNumber.setChosenCode(code.code)
        presenter.chosenCode = code
    }

    override fun initViews() {
        // The toolbar is assigned before super.initViews() so the base setup works on this
        // layout's toolbar.
        toolbar = viewBinding.toolbar
        super.initViews()

        // The app bar is padded below the status bar, and the root gets margins for the keyboard
        // and navigation bar, keeping the save button above the keyboard.
        viewBinding.appBar.applyInsetter { type(statusBars = true) { padding() } }
        viewBinding.root.applyInsetter { type(ime = true, navigationBars = true) { margin() } }

        setupPhoneInput()
        viewBinding.saveButton.setOnClickListener(::onContinueClicked)
    }

    private fun setupPhoneInput() {
        with(viewBinding.phoneNumber) {
            // The input starts with the presenter's current code, not a default from the widget.
            setChosenCode(presenter.chosenCode.code)
            setOnCodeClickListener {
                // The picker gets the current choice and the full list; this fragment implements
                // its listener, so a pick comes back through onCountryCodeChosen.
                CountryCodePickerDialog.newInstance(presenter.chosenCode, presenter.countryCodes)
                    .show(childFragmentManager, "chooseCodeBottomSheetDialogFragment")
            }

            setOnPhoneNumberChangeListener {
                presenter.onPhoneNumberChanged(it)
            }
        }
    }

    private fun onContinueClicked(v: View) {
        // A missing number becomes an empty string, so the presenter always receives a non-null
        // value to validate.
        presenter.onPhoneSubmit(viewBinding.phoneNumber.getPhoneNumber().orEmpty())
    }

    private val codeVerificationListener: CodeVerificationRouter =
        object : CodeVerificationRouter {
            override fun openCodeVerification(params: CodeVerificationPresenter.Params) {
                // Passes a null key, so the screen key falls back to the hashed class name.
                navigator.navigateTo(CodeVerificationFactory(
                    key = null,
                    args = CodeVerificationFragment.Args(params)
                ))
            }
        }

    private val navigator get() = ciceroneRouter

    private val phoneInputListener: ChangePhoneNumberView =
        object : ChangePhoneNumberView {

            override fun showPhoneError() {
                viewBinding.phoneNumber.setPhoneNumber()
            }
        }

    /** Screen for the code verification step; without an explicit key it uses a hash of the fragment's class name. */
    class CodeVerificationFactory(
        private val key: String?,
        private val args: FragmentBinding<*>
    ): FragmentScreen {

        override val screenKey: String get() {
            // With key null, the key is the SHA-512 hex of "CodeVerificationFragment". Every call
            // yields the same string, so repeated screens of this kind share one key.
            return key ?: digestHex(CodeVerificationFragment::class.java.simpleName, HashAlgorithm.SHA_512)
        }

        /**
         * The fragment is built by reflection, so CodeVerificationFragment needs a public
         * no-argument constructor. The cast throws unless it is an ArgsFragment, which receives
         * the args before it is shown.
         */
        override fun createFragment(factory: FragmentFactory): Fragment =
            CodeVerificationFragment::class.java.newInstance().asFragment().apply { (this as ArgsFragment).saveArgs(args) }

    }

    // Captures the presenter's generic type for the dependency lookup.
    class PresenterTypeToken : TypeToken<ChangePhoneNumberPresenter>()
}
