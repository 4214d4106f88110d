/*
 * Runs a registration form whose first name, last name and email fields can be prefilled from a
 * social network account or, for a partly registered user, from the cached user. Edits go into the
 * delegated properties of formView, and the lazily built FormValidator turns them into field
 * updates and the save button state. A register tap passes validation, then one coroutine sends
 * the request and routes by the stored role. If the email or social account is already taken, the
 * social data is dropped and the user is logged out of Google. Pausing the screen reloads the
 * privacy policy and terms.
 */
package mineren

import app.ui.base.BasePresenter
import app.base.AppCoroutineScope
import app.analytics.EventConsumer
import app.analytics.SignupEvent
import app.listing.FormValidator
import app.listing.FormView
import app.logout.GoogleLogout
import app.domain.user.GetPrivacyAndTermsUseCase
import ru.syneren.youfix.api.model.GoogleAccount
import ru.syneren.youfix.api.model.RequestFacebookRegister
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier
import ru.syneren.youfix.domain.auth.RegisterRequest
import ru.syneren.youfix.entity.EmailAlreadyExistsException
import ru.syneren.youfix.entity.SocialNetworkAccountAlreadyUsedException
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.FacebookAccountRegistrationData
import ru.syneren.youfix.entity.model.GoogleAccountRegistrationData
import ru.syneren.youfix.entity.model.SocialNetwork
import ru.syneren.youfix.entity.model.SocialNetworkAuthData
import ru.syneren.youfix.entity.model.SocialNetworkRegistrationData
import ru.syneren.youfix.entity.model.toRegistrationData
import app.preferences.SessionStore
import app.user.startscreen.DeepLinkState
import app.common.AnalyticsTracker
import userrole.UserRoleRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * initialSocialNetworkAccount seeds both socialNetworkAccount and the initial values of formView,
 * so a later change to it goes through applySocialAccount.
 */
class FullRegistrationPresenter(
        deps: BasePresenter.Dependencies,
        initialSocialNetworkAccount: SocialNetworkAuthData?,
        private val flagPartlyRegistered: Boolean,
        private val cache: SessionStore,
        private val getPrivacyPolicyAndTherms: GetPrivacyAndTermsUseCase,
        private val fullRegisterUser: RegisterRequest,
        private val analytics: EventConsumer,
        private val logOutFromGoogle: GoogleLogout,
        private val workContext: CoroutineContext,
        private val startScreenDao: DeepLinkState,
        private val chooseRoleConfigDao: UserRoleRepository,
        private val userQuitAuthSource: AuthLogoutNotifier,
        private val appScope: AppCoroutineScope
) : BasePresenter<AuthFormState, RegistrationView, StartScreenView>(deps) {

    //переменная для блокирвки возможности повторно оправлять форму(нужна, например, если пользователь активно тычет кнопку зарегестрироваться)
    private var registrationInProgress = false
    //данные, полученные при регистрации через соцсеть
    private var socialNetworkAccount = initialSocialNetworkAccount?.toRegistrationData()

    //сохраняем значения полей в отдельном объекте чтобы не засорять логику перемычками
    private val fieldsLazy = lazy(LazyThreadSafetyMode.NONE) {
        // This is lazy because formView is declared below, so building the validator while
        // fieldsLazy initialises would read a formView that is still null; by first access the
        // object exists. Field changes go to the respond state and the save flag goes to
        // formView.isButtonEnabled.
        FormValidator(object : FormView<AuthField> {
            override fun showField(field: AuthField) {
                getRespondState().onFieldChanged(field)
            }

            override fun setSaveEnabled(value: Boolean) {
                formView.isButtonEnabled = value
            }
        },
                listOf(formView::firstNameField,
                        formView::lastNameField,
                        formView::emailField))
    }

    /**
     * Each property is delegated to store with a getter of the matching view property and an
     * initial value, so assigning one here is how state reaches the view.
     */
    private val formView: AuthFormState = object : AuthFormState {
        // Social login buttons show only for a fresh user with no social data: not partly
        // registered and no account gives true, and either condition gives false.
        override var isSocialNetworkAuthEnabled: Boolean by store(
                { it::isSocialNetworkAuthEnabled },
                !flagPartlyRegistered && initialSocialNetworkAccount == null
        )

        // For a partly registered user whose cached first name is null or empty, orEmpty then
        // ifEmpty falls through to the social account's first name, which may itself be null.
        override var firstNameField: AuthField.FirstName by store(
                { it::firstNameField },
                AuthField.FirstName(
                        // A partly registered user keeps the first name the server holds; where it has none, the social account's.
                        if (flagPartlyRegistered) cache.user?.firstName.orEmpty().ifEmpty { initialSocialNetworkAccount?.firstName } else initialSocialNetworkAccount?.firstName
                )
        )

        override var lastNameField: AuthField.LastName by store(
                { it::lastNameField },
                AuthField.LastName(initialSocialNetworkAccount?.lastName)
        )

        override var emailField: AuthField.Email by store(
                { it::emailField },
                AuthField.Email(initialSocialNetworkAccount?.email)
        )

        // Starts enabled only when the social account supplied an email; after that the validator
        // drives it.
        override var isButtonEnabled: Boolean by store(
                { it::isButtonEnabled },
                initialSocialNetworkAccount?.email != null
        )

        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
    }
    private val fields: FormValidator<AuthField>
        get() = fieldsLazy.value

    /**
     * Заполняет форму данными аккаунта в соцсети
     */
    private fun fillFormFromSocialAccount(socialNetworkAccount: SocialNetworkRegistrationData?) {
        // Passing null turns social buttons back on (unless partly registered) but hits the else
        // branch, so the typed field values stay as they are.
        formView.isSocialNetworkAuthEnabled = !flagPartlyRegistered && socialNetworkAccount == null
        when (socialNetworkAccount) {
            is GoogleAccountRegistrationData -> {
                formView.firstNameField = AuthField.FirstName(socialNetworkAccount.firstName)
                formView.lastNameField = AuthField.LastName(socialNetworkAccount.lastName)
                formView.emailField = AuthField.Email(socialNetworkAccount.email)
                getRespondState().onSocialNetworkSelected(SocialNetwork.GOOGLE)
            }
            is FacebookAccountRegistrationData -> {
                formView.firstNameField = AuthField.FirstName(socialNetworkAccount.firstName)
                formView.lastNameField = AuthField.LastName(socialNetworkAccount.lastName)
                formView.emailField = AuthField.Email(socialNetworkAccount.email)
                getRespondState().onSocialNetworkSelected(SocialNetwork.FACEBOOK)
            }
            else -> Unit
        }
        // The fields may have just been replaced, so the save button is recomputed from the new
        // values.
        fields.updateSaveEnabled()
    }

    fun setSocialNetworkAccount(data: SocialNetworkRegistrationData?) {
        applySocialAccount(data)
    }

    /**
     * Задает данные аккаунта соцсети и обновляет форму
     */
    private fun applySocialAccount(socialNetworkAccount: SocialNetworkRegistrationData?) {
        // Stored before refilling the form so a later handleRegister sends the new account, or
        // none after null.
        this.socialNetworkAccount = socialNetworkAccount
        fillFormFromSocialAccount(socialNetworkAccount)
    }

    /**
     * Загружает с сервера и результат в представление
     */
    private fun fetchPolicy(): Job = launch {
        try {
            // Cancellation is rethrown so the coroutine still stops; any other failure is only
            // logged and the view gets no policies.
            getPrivacyPolicyAndTherms.load(Unit).run { getRespondState().onPoliciesAccepted(privacyPolicy, serviceTerms) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.error(e)
        }
    }

    /**
     * Отправляет запрос на регистрацию
     */
    private fun handleRegister() {
        launch {
            try {
                formView.isLoadingShowed = true
                // Blank names are sent as empty strings while email may stay null.
                // socialNetworkAccount is one type at a time, so at most one of the Facebook and
                // Google payloads is non-null.
                fullRegisterUser.load(
                        RegisterRequest.RegisterParams(
                                formView.firstNameField.value.orEmpty(),
                                formView.lastNameField.value.orEmpty(),
                                formView.emailField.value,
                                (socialNetworkAccount as? FacebookAccountRegistrationData)?.let {
                                    RequestFacebookRegister(it.id, it.firstName, it.lastName, it.email)
                                },
                                (socialNetworkAccount as? GoogleAccountRegistrationData)?.let {
                                    GoogleAccount(it.id, it.firstName, it.lastName, it.email)
                                }
                        )
                )
                // The role is read only after the request succeeds: CLIENT opens the app content
                // from the deep link state, CONTRACTOR shows loading, any other role does nothing,
                // and no role shows an error.
                val chooseRoleConfig = chooseRoleConfigDao.role
                if (chooseRoleConfig != null) {
                    when (chooseRoleConfig) {
                        UserRole.CLIENT -> {
                            requireRouter().openAppContent(startScreenDao.screen, startScreenDao.appContent)
                        }
                        UserRole.CONTRACTOR -> requireRouter().showLoading()
                        else -> Unit
                    }
                } else {
                    requireRouter().showError()
                }
            } catch (e: EmailAlreadyExistsException) {
                // On a conflict the social data is cleared and the social session is ended, then
                // the exception is rethrown to the scope's own handling.
                applySocialAccount(null)
                logoutFromSocialNetworks()
                throw e
            } catch (e: SocialNetworkAccountAlreadyUsedException) {
                applySocialAccount(null)
                logoutFromSocialNetworks()
                throw e
            } finally {
                // Runs on success and failure alike, so the register button accepts taps again and
                // the spinner hides.
                registrationInProgress = false
                formView.isLoadingShowed = false
            }
        }
    }

    fun onFirstNameChanged(firstName: String?) {
        // Blank input is stored as null, so whitespace-only text counts as empty for validation.
        formView.firstNameField = AuthField.FirstName(firstName.takeUnless { it.isNullOrBlank() })
        fields.updateSaveEnabled()
    }

    fun onLastNameChanged(lastName: String?) {
        formView.lastNameField = AuthField.LastName(lastName.takeUnless { it.isNullOrBlank() })
        fields.updateSaveEnabled()
    }

    fun onEmailChanged(email: String?) {
        formView.emailField = AuthField.Email(email.takeUnless { it.isNullOrBlank() })
        fields.updateSaveEnabled()
    }

    fun onError(e: Throwable) {
        logger.error(e)
        deps.exceptionsHandler.handle(e)
    }

    private fun logoutFromSocialNetworks() {
        launch {
            // The logout and analytics flush run on workContext; a failure in either is logged and
            // does not reach the caller.
            withContext(workContext) {
                try {
                    logOutFromGoogle()
                    AnalyticsTracker.flush()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    logger.error(e)
                }
            }
        }
    }

    fun onLogoutError(e: Throwable) {
        logger.error(e)
        // Unlike logoutFromSocialNetworks, this calls logOutFromGoogle directly on the caller's
        // thread with no try block.
        logOutFromGoogle()
        deps.exceptionsHandler.handle(e)
    }

    fun bindFields(field: kotlin.reflect.KProperty0<AuthField>) {
        fields.select(field)
    }

    fun onRegisterClick() {
        // Guards against repeated taps: the flag is cleared by onInvalid, or by handleRegister's
        // finally once the request ends.
        if (!registrationInProgress) {
            registrationInProgress = true
            fields.checkAll(
                    onInvalid = { registrationInProgress = false },
                    onValid = ::handleRegister
            )
        }
    }

    fun onTermsClicked() {
        analytics.track(SignupEvent.NameSignupGoogleEvent)
        getRespondState().onContinue()
    }

    fun onPolicyClicked() {
        analytics.track(SignupEvent.NameSignupFacebookEvent)
        getRespondState().onBack()
    }

    /**
     * Each pause sends the screen event again and starts another policy load; earlier jobs are not
     * cancelled.
     */
    override fun onPaused() {
        analytics.track(SignupEvent.NameInputScreen)
        fetchPolicy()
    }

    fun onBackPressed() {
        // Launched in appScope, not the presenter's scope, so the quit notice is not tied to this
        // presenter, while close runs at once without waiting for it.
        appScope.launch {
            userQuitAuthSource.notifyUserQuit()
        }
        requireRouter().close()
    }

    /**
     * Groups the two screen inputs that correspond to the constructor's
     * initialSocialNetworkAccount and flagPartlyRegistered.
     */
    data class Params(
            val socialNetworkAuthData: SocialNetworkAuthData?,
            val flagPartlyRegistered: Boolean
    )
}
