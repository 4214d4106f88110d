/*
 * Collects a phone number and an email, checks both through a FormValidator, and on success sends
 * a use-case request and then routes to code verification. The setters replace immutable Field
 * objects and re-evaluate whether save is enabled. The validator is given property references
 * rather than field instances, so it reads whichever field object is current. An isSending flag
 * stops a second submit from starting while a request is still running.
 */
package mineren

import app.ui.base.BasePresenter
import kotlinx.coroutines.launch
import app.listing.FormValidator
import app.listing.FormView
import app.listing.InputField
import ru.syneren.youfix.domain.auth.MineRenUseCase
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.ui.auth.CodeVerificationFlow
import ru.syneren.youfix.ui.auth.CodeVerificationPresenter
import app.util.exhaustive
import app.util.normalize as normalizePhone

class MineRenNumberPresenter(
    deps: BasePresenter.Dependencies,
    chosenCode: CountryCode,
    val countryCodes: List<CountryCode>,
    private val restoreRequest: MineRenUseCase,
) : BasePresenter<ToggleView, MineRenView, CodeVerificationNavigator>(deps) {

    var chosenCode: CountryCode = chosenCode
    /**
     * Set before the coroutine starts and cleared in finally, so a failed request still allows a
     * later submit.
     */
    private var isSending = false

    private var phoneNumber = Field.PhoneNumber()
    private var email = Field.Email()

    /**
     * showField maps a failing field to its error message, and setSaveEnabled forwards the enabled
     * state to buttonState.
     */
    private val state = FormValidator(
        object : FormView<Field> {
            override fun showField(field: Field) {
                when (field) {
                    is Field.PhoneNumber -> getRespondState().showMissingPhone()
                    is Field.Email -> getRespondState().showInvalidEmail()
                }.exhaustive()
            }

            override fun setSaveEnabled(enabled: Boolean) {
                buttonState.isButtonEnabled = enabled
            }
        },
        listOf(::phoneNumber, ::email)
    )

    private val buttonState: ToggleView = object : ToggleView {
        // Delegated to store, given the view's own isButtonEnabled reference and an initial value
        // of false.
        override var isButtonEnabled: Boolean by store({ it::isButtonEnabled }, false)
    }

    private fun updateEmailField(email: Field.Email) {
        this.email = email
        // Runs after each email change so the save state reflects the new value.
        state.updateSaveEnabled()
    }

    private fun updatePhoneNumberField(phone: Field.PhoneNumber) {
        phoneNumber = phone
        state.updateSaveEnabled()
    }


    private fun sendPhoneNumberChangingRequest(
        phoneNumber: String,
        email: String,
    ) {
        // Ignore repeated submits while a request is still running
        if (isSending) {
            return
        }
        isSending = true
        launch {
            try {
                restoreRequest(MineRenUseCase.Params(phoneNumber, email))
                // Navigation happens only after the use case returns; if it throws, no route is
                // opened and finally still clears isSending.
                requireRouter().openCodeVerification(
                    CodeVerificationPresenter.Params(
                        flow = CodeVerificationFlow.MineRen,
                        phone = phoneNumber,
                        email = email,
                    )
                )
            } finally {
                isSending = false
            }
        }
    }

    fun setEmail(email: String?) {
        // Blank or whitespace-only input is stored as null, so isEmpty treats it the same as no
        // input.
        updateEmailField(email = Field.Email(value = email.takeUnless { it.isNullOrBlank() }))
    }

    /**
     * Each enum constant maps to the property reference of its field for the validator to select.
     */
    fun selectInputType(type: RestoreField) = when (type) {
        RestoreField.PHONE_NUMBER -> state.select(::phoneNumber)
        RestoreField.EMAIL -> state.select(::email)
    }

    fun setPhoneNumber(value: String?) {
        updatePhoneNumberField(
            phone = Field.PhoneNumber(value.takeUnless { it.isNullOrBlank() })
        )
    }

    fun submit() {
        state.checkAll {
            normalizePhone(phoneNumber.value)?.let { phone ->
                email.value?.let { email ->
                    sendPhoneNumberChangingRequest(phone, email.trim())
                } ?: getRespondState().showInvalidEmail()
            } ?: getRespondState().showMissingPhone()
        }
    }

    /**
     * Fields are immutable data classes; each update builds a new object instead of changing the
     * old one.
     */
    sealed class Field : InputField<String> {

        data class PhoneNumber(
            override val value: String? = null,
        ) : Field(), StringSetting {

            override fun toString(): String = "PhoneNumber(value=$value)"

        }

        data class Email(
            override val value: String? = null,
        ) : Field(), FieldValue {

            override fun toString(): String = "Email(value=$value)"
        }

    }
}
