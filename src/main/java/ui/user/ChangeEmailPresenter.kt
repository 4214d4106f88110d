/*
 * Collects a new email from text input and lets the user save it. Each input change replaces the
 * email property, whose setter asks a lazily built form validator to recompute whether saving is
 * allowed; the validator pushes the result to the view's button flag. A save click tracks
 * analytics and validates the form. If the email is present, the change-email use case runs in a
 * coroutine and the router is then notified. A saving flag blocks repeat clicks until that
 * coroutine finishes.
 */
package ui.user

import app.analytics.EmailChangeEvent
import app.analytics.EventConsumer
import app.ui.base.BasePresenter
import app.domain.user.ChangeEmailUseCase
import app.listing.FormValidator
import app.listing.FormView
import mineren.FieldValue
import kotlinx.coroutines.launch

class ChangeEmailPresenter(
    deps: BasePresenter.Dependencies,
    private val changeEmailUseCase: ChangeEmailUseCase,
    private val analytics: EventConsumer
) : BasePresenter<Switchable, Navigator, EmailSaveTarget>(deps) {

    private var saving = false
    /**
     * The initializer writes the backing field directly, so the setter and validator run only on
     * later assignments.
     */
    private var email = Email(null)
        set(value) {
            field = value
            emailState.updateSaveEnabled()
        }

    /**
     * Checks the email property; its view hook navigates back on showField and forwards the enable
     * flag to the button.
     */
    private val emailState: FormValidator<Email> by lazy {
        FormValidator(
            object : FormView<Email> {
                override fun showField(inputField: Email) {
                    getRespondState()?.goBack()
                }

                override fun setSaveEnabled(enable: Boolean) {
                    view.isButtonEnabled = enable
                }
            },
            listOf(::email)
        )
    }

    val view: Switchable = object : Switchable {
        // Held through store, starting as false until the validator enables it.
        override var isButtonEnabled: Boolean by store({ state: Switchable -> state::isButtonEnabled }, false)
    }

    fun onEmailChanged(newEmail: String?) {
        // Whitespace-only input becomes null, for example "  " gives Email(null).
        email = Email(newEmail?.takeIf(String::isNotBlank))
    }

    fun onSaveClick() {
        if (saving) return

        analytics.track(EmailChangeEvent.SaveEmailClick)

        emailState.checkAll {
            val value = email.value
            // A null email navigates back instead of saving.
            if (value == null) {
                getRespondState()?.goBack()
                return@checkAll
            }
            // Set before launch, so a click during the request returns early.
            saving = true
            launch {
                try {
                    changeEmailUseCase.load(value)
                    // This runs only after load returns; if it throws, onEmailSaved is never
                    // called.
                    requireRouter().onEmailSaved()
                } finally {
                    // Runs even when load throws, so a failed save allows a retry.
                    saving = false
                }
            }
        }
    }

    override fun onPaused() {
        analytics.track(EmailChangeEvent.EnterNewEmailScreen)
    }

    data class Email(override val value: String?) : FieldValue
}
