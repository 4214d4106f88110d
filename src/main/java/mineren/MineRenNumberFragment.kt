/*
 * Screen where the user enters an email, or a phone number with a country code, to request a
 * verification code. Input events from the binding go to the presenter: which field has focus, the
 * current email or phone text, and the chosen country code. The send button calls submit. The
 * presenter reports back through the coordinator object, which shows field errors, and through the
 * ToggleView state, which enables or disables the button. The fragment is also its own navigator
 * and opens the code-verification screen through the Cicerone router.
 */
package mineren

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ToolbarFragment
import app.ui.binding.EmailInputBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.common.HashAlgorithm
import app.common.addAfterTextChangedListener
import app.common.digestHex
import app.common.setHintFromResource
import app.common.showError as showErrorRes
import dev.chrisbanes.insetter.applyInsetter
import org.kodein.di.direct
import org.kodein.di.instance
import kotlinx.serialization.KSerializer
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.ui.auth.CodeVerificationFragment
import ru.syneren.youfix.ui.auth.CodeVerificationPresenter
import ru.syneren.youfix.ui.auth.MineRenNumberArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen

class MineRenNumberFragment :
    ToolbarFragment<ToggleView, MineRenView, CodeVerificationNavigator,
        MineRenNumberPresenter, MineRenNumberArgs>(),
    CountryCodePickerDialog.OnCountryCodeChosenListener,
    CodeVerificationNavigator {

    override fun getLayoutId(): Int = R.layout.fragment_restore_phone_number

    override val argsSerializer: KSerializer<MineRenNumberArgs> = MineRenNumberArgs.serializer()

    private val viewBinding by viewBinding(EmailInputBinding::bind)

    /**
     * Presenter navigation calls go through router, which is this fragment, so they end up in
     * openCodeVerification below.
     */
    private val viewContract = this

    override val router: CodeVerificationNavigator get() = viewContract

    /**
     * View methods the presenter calls; an invalid email shows the error string on the email input
     * layout.
     */
    private val coordinator = object : MineRenView {
        override fun showInvalidEmail() {
            with(viewBinding) {
                etEmail.showErrorRes(
                    tilEmail,
                    R.string.email_is_incorrect
                )
            }
        }

        override fun showMissingPhone() {
            with(viewBinding) {
                tvPhoneNumber.setPhoneNumber()
            }
        }
    }

    override fun getViewMethods(): MineRenView = coordinator

    override fun createViewState(): ToggleView =
        object : ToggleView {
            // The observable callback gets each new value and writes it to the send button's
            // enabled state.
            override var isButtonEnabled: Boolean by observable {
                viewBinding.btnSendCode.isEnabled = it
            }
        }

    override fun initViews() {
        // The toolbar is set before super.initViews() so the base setup gets the binding's toolbar
        // and not an unset one.
        toolbar = viewBinding.toolbar
        super.initViews()
        with(viewBinding) {
            appBar.applyInsetter {
                // The appBar takes padding for the status bar, keeping its background behind that
                // inset while its content moves clear of it.
                type(statusBars = true) {
                    padding()
                }
            }
            root.applyInsetter {
                // The root takes margins for the navigation bar and keyboard, shifting the whole
                // layout rather than padding its content.
                type(navigationBars = true, ime = true) {
                    margin()
                }
            }
        }
        // These steps read presenter state such as chosenCode, so the presenter must already exist
        // when initViews runs.
        setupInputListeners()
        bindContinueClick()
        setupCountryCodePicker()
    }

    private fun bindContinueClick() {
        viewBinding.btnSendCode.setOnClickListener { presenter.submit() }
    }

    private fun setupCountryCodePicker() {
        viewBinding.tvPhoneNumber.apply {
            // The phone field starts with the presenter's current code. The dialog gets the
            // current code and the full list, and its choice comes back through
            // onCountryCodeChosen.
            setChosenCode(presenter.chosenCode.code)
            setOnCodeClickListener {
                CountryCodePickerDialog.newInstance(
                    presenter.chosenCode,
                    presenter.countryCodes
                ).show(childFragmentManager, "chooseCodeBottomSheetDialogFragment")
            }
        }
    }

    private fun setupInputListeners() {
        with(viewBinding) {
            etEmail.setHintFromResource(
                tilEmail,
                R.string.profile_email_title
            ) { _, hasFocus ->
                if (hasFocus) {
                    presenter.selectInputType(RestoreField.EMAIL)
                }
            }
            etEmail.addAfterTextChangedListener { s, _ ->
                presenter.setEmail(s?.toString())
            }
            tvPhoneNumber.setFocusChangeListener { hasFocus ->
                if (hasFocus) presenter.selectInputType(RestoreField.PHONE_NUMBER)
            }
            tvPhoneNumber.setOnPhoneNumberChangeListener { number ->
                presenter.setPhoneNumber(number)
            }
        }
    }

    override fun onCountryCodeChosen(code: CountryCode) {
        // The displayed code and the presenter's code are both updated, so the field and the later
        // submit agree.
        viewBinding.tvPhoneNumber.setChosenCode(code.code)
        presenter.chosenCode = code
    }

    override fun openCodeVerification(params: CodeVerificationPresenter.Params) {
        val router = ciceroneRouter
        val args = CodeVerificationFragment.Args(params)
        // no explicit key: the screen key is derived from the fragment class name
        val key: String? = null
        router.navigateTo(object : FragmentScreen {
            @Suppress("UNCHECKED_CAST")
            override fun createFragment(factory: FragmentFactory): Fragment {
                // The fragment is built through its no-arg constructor and the factory is ignored.
                // The args are stored with saveArgs before it is returned.
                val fragment = CodeVerificationFragment::class.java.newInstance()
                fragment.saveArgs(args)
                return fragment
            }

            override val screenKey: String
                get() = key ?: CodeVerificationFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
        })
    }

    override fun createPresenter(bundle: Bundle?): MineRenNumberPresenter {
        // resolves the presenter by its full generic type
        return direct.instance()
    }
}
