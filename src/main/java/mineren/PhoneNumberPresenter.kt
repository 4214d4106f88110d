/*
 * Drives a phone-number entry screen. Each text change rebuilds the single form field, which makes
 * the validator recompute whether Next is enabled. Sign-in normalizes the number, requests an SMS
 * code, then routes to code verification. A shared view-state flag blocks overlapping submissions.
 * Pausing the screen loads the policy and terms text for display.
 */
package mineren

import app.base.loadWithoutParams
import app.domain.user.GetPrivacyAndTermsUseCase
import app.listing.FormValidator
import app.listing.FormView
import app.ui.base.BasePresenter
import app.util.normalize as normalizePhone
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import ru.syneren.youfix.domain.auth.RequestCode
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.ui.auth.CodeVerificationFlow
import ru.syneren.youfix.ui.auth.CodeVerificationPresenter

class PhoneNumberPresenter(
        deps: BasePresenter.Dependencies,
        private val codeVerificationFlow: CodeVerificationFlow,
        private val countryCodes: List<CountryCode>,
        private val defaultChosenCountryCode: CountryCode,
        private val requestCode: RequestCode,
        private val getPrivacyPolicyAndTherms: GetPrivacyAndTermsUseCase
) : BasePresenter<ViewState, View2, Navigator>(deps) {

    /**
     * Properties delegate to store with initial values, so the chosen country starts as the
     * injected default and both flags start false.
     */
    private val viewState: ViewState = object : ViewState {
        override var isNextButtonActive: Boolean by store({ it::isNextButtonActive }, false)
        override var chosenCountryCode: CountryCode by store({ it::chosenCountryCode }, defaultChosenCountryCode)
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
    }

    data class PhoneNumberField(override val value: String?) : StringSetting

    // Every change of the field re-evaluates whether the form can be submitted.
    private var phoneNumberField: PhoneNumberField = PhoneNumberField(null)
        set(value) {
            field = value
            phoneNumberState.updateSaveEnabled()
        }

    /**
     * Validates only the phone field; its callbacks copy the enabled state into the view state and
     * hide the loading indicator when a field is shown.
     */
    private val phoneNumberState = FormValidator(object : FormView<PhoneNumberField> {
        override fun showField(field: PhoneNumberField) {
            getRespondState()?.hideLoading()
        }

        override fun setSaveEnabled(enabled: Boolean) {
            viewState.isNextButtonActive = enabled
        }
    }, listOf(::phoneNumberField))

    override fun onPaused() {
        fetchPolicy()
    }

    private fun fetchPolicy() {
        launch {
            try {
                val settings = getPrivacyPolicyAndTherms.loadWithoutParams()

                getRespondState()?.showPolicy(settings.privacyPolicy, settings.serviceTerms)
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine still stops; any other failure is only
                // logged, and the policy is left unshown.
                if (e is CancellationException)
                    throw e

                logger.error(e)
            }

        }
    }

    fun selectCountryCode(countryCode: CountryCode) {
        viewState.chosenCountryCode = countryCode
    }

    fun showCountryPicker() {
        getRespondState()?.showCountryPicker(viewState.chosenCountryCode, countryCodes)
    }

    fun onPhoneNumberChanged(phoneNumber: String?) {
        // Blank input counts as empty: "  " becomes a field with a null value, the same as null.
        phoneNumberField = PhoneNumberField(phoneNumber.takeUnless { it.isNullOrBlank() })
    }

    fun onSignInClick(phoneNumber: String) {
        // While a submission is in flight, further taps do nothing.
        if (viewState.isLoadingShowed)
            return

        phoneNumberState.checkAll({
            getRespondState()?.hideLoading()
        }, {
            viewState.isLoadingShowed = true

            launch {
                try {
                    // A null result means the number could not be normalized, so the loading state
                    // is dropped and no request is sent.
                    val validatedPhone = normalizePhone(phoneNumber)
                    if (validatedPhone != null) {
                        // The code request must finish before navigation; if it throws, navigation
                        // is skipped and the finally block still clears the flag.
                        requestCode.load(RequestCode.Params(validatedPhone, RequestCode.Channel.SMS))
                        requireRouter().openCodeVerification(CodeVerificationPresenter.Params(codeVerificationFlow, validatedPhone))
                    } else {
                        viewState.isLoadingShowed = false
                        getRespondState()?.hideLoading()
                    }
                } finally {
                    viewState.isLoadingShowed = false
                }
            }
        })
    }
}
