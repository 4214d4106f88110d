/*
 * Checks a phone number the user types and, when it is valid and can be normalized, sends it
 * through the change-phone use case, then routes to code verification. Each text change replaces
 * phoneNumber, whose setter makes the FormValidator recompute the save button's enabled flag in
 * buttonState. On submit, a click event is tracked and the form is checked. Invalid or
 * unnormalizable input shows a phone error on the view.
 */
package ui.user

import app.analytics.EventConsumer
import app.analytics.NewPhoneEvent
import app.domain.user.ChangePhoneNumberUseCase
import app.listing.FormValidator
import app.listing.FormView
import app.ui.base.BasePresenter
import app.util.normalize as normalizePhone
import kotlinx.coroutines.launch
import mineren.StringSetting
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.ui.auth.CodeVerificationFlow
import ru.syneren.youfix.ui.auth.CodeVerificationPresenter

class ChangePhoneNumberPresenter(
    deps: BasePresenter.Dependencies,
    var chosenCode: CountryCode,
    val countryCodes: List<CountryCode>,
    private val changePhoneNumberRequest: ChangePhoneNumberUseCase,
    private val analytics: EventConsumer
) : BasePresenter<ActionButtonView, ChangePhoneNumberView, CodeVerificationRouter>(deps) {

    /**
     * Guards sendNewPhone: a second submit while a request is pending is ignored.
     */
    private var isSending = false

    // Every new value re-runs the form validation
    private var phoneNumber = PhoneNumberField(null)
        set(value) {
            field = value
            phoneNumberField.updateSaveEnabled()
        }

    /**
     * Validates the phoneNumber property; its callbacks send errors to the view and the enabled
     * flag to buttonState.
     */
    private val phoneNumberField = FormValidator(
        object : FormView<PhoneNumberField> {
            override fun showField(inputField: PhoneNumberField) {
                getRespondState()?.showPhoneError()
            }

            override fun setSaveEnabled(enable: Boolean) {
                buttonState.isButtonEnabled = enable
            }
        }, listOf(this::phoneNumber)
    )

    val buttonState: ActionButtonView = object : ActionButtonView {
        // Starts false, so saving stays off until validation passes.
        override var isButtonEnabled: Boolean by store({ it::isButtonEnabled }, false)
    }


    private fun sendNewPhone(phoneNumber: String) {
        if (isSending) return
        isSending = true
        launch {
            try{
                changePhoneNumberRequest.load(phoneNumber)
                // Reached only if load completes without throwing; the finally block clears
                // isSending either way, so the user can retry.
                requireRouter().openCodeVerification(params = CodeVerificationPresenter.Params(CodeVerificationFlow.ChangePhone, phoneNumber))
            } finally {
                isSending = false
            }

        }
    }

    fun onPhoneNumberChanged(phone: String?) {
        // Blank input such as "   " is stored as null, not as whitespace.
        phoneNumber = PhoneNumberField(phone?.takeUnless(String::isBlank))
    }

    fun onPhoneSubmit(phone: String) {
        analytics.track(NewPhoneEvent.SaveNewPhoneClick)
        // The submitted phone argument, not the stored field, is what gets normalized and sent.
        phoneNumberField.checkAll(onInvalid = {
            getRespondState()?.showPhoneError()
        }, onValid = {
            normalizePhone(phone)
                ?.also {
                    // A null from normalizePhone falls through to the same error as failed
                    // validation.
                    sendNewPhone(it)
                }
                ?: getRespondState()?.showPhoneError()
        })
    }

    override fun onPaused() {
        analytics.track(NewPhoneEvent.NewPhoneScreen)
    }

    /**
     * Wraps the nullable input so FormValidator can read it as a StringSetting.
     */
    data class PhoneNumberField(override val value: String?) : StringSetting

}
