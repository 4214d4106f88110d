/*
 * Registers the sign-in, registration, account-state and account-deletion graph as one Kodein
 * module, built the first time authModule is read. Factory bindings turn each caller's params into
 * a new presenter. Provider bindings build a fresh use case or request on every resolve. The two
 * singletons, ExpiringValueCache and Switchable, keep their state across resolves. Every
 * instance() call is resolved by the type its constructor parameter expects, so changing a
 * constructor's parameter types changes which bindings it pulls. Most use cases are bound under
 * their interface (GetAccountStateUseCase, RegisterRequest, GoogleLogout and others), so callers
 * resolve the interface and never name the implementation.
 */
package app.di

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.api.request.ApiUseCase
import app.preferences.SessionStore
import app.state.TestUserStore
import app.user.state.AccountStateStore
import app.common2.TextProvider
import app.domain.user.DeleteAccountRequest
import app.domain.user.DeleteAccountUseCase
import app.domain.user.DeleteAccountUseCaseImpl
import app.domain.user.GetAccountStateAndUpdateCacheUseCase
import app.domain.user.GetAccountStateRequest
import app.domain.user.GetAccountStateUseCase
import app.domain.user.GetPrivacyAndTermsRequest
import app.domain.user.GetPrivacyAndTermsUseCase
import app.domain.user.GetRegistrationStateUseCase
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.RecoverAccountRequest
import app.domain.user.RecoverAccountUseCase
import app.domain.user.RecoverAccountUseCaseImpl
import app.domain.user.UserRegistrationStateResolver
import app.domain.user.UserRemoteFetcher
import app.logout.GoogleLogout
import app.logout.GoogleSignOutImpl
import app.ui.deleteaccount.DeleteAccountPresenter
import app.ui.deleteaccount.DeletedAccountPresenter
import app.userdevice.AuthViaFacebookRequest
import app.userdevice.AuthViaFacebookUseCase
import app.userdevice.AuthViaFacebookUseCaseImpl
import app.userdevice.AuthViaGoogleRequest
import app.userdevice.AuthViaGoogleUseCase
import app.userdevice.AuthViaGoogleUseCaseImpl
import app.userdevice.AuthViaSocialNetworkUseCase
import app.userdevice.AuthViaSocialNetworkUseCaseImpl
import app.userdevice.ConfirmPhoneRequest
import app.userdevice.ConfirmPhoneUseCaseImpl
import app.userdevice.MineRenRequest
import mineren.AuthPresenter
import mineren.FullRegistrationPresenter
import mineren.MineRenNumberPresenter
import mineren.NotAuthUserStartScreenPresenter
import mineren.PhoneNumberPresenter
import mineren.RouteResolver
import mx.youfix.client.R
import app.common2.ExpiringValueCache
import app.storage.CountDownTimerCache
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import roleselection.RoleSelectionPresenter
import userprefs.Switchable
import userrole.UserRoleRepository
import ru.syneren.youfix.domain.auth.AuthEventSource
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier
import ru.syneren.youfix.domain.auth.FullUserRegisterRequest
import ru.syneren.youfix.domain.auth.FullUserRegisterUseCase
import ru.syneren.youfix.domain.auth.GoogleAccessTokenRequest
import ru.syneren.youfix.domain.auth.MineRenUseCase
import ru.syneren.youfix.domain.auth.OnUserLoggedInOrSignedInUseCase
import ru.syneren.youfix.domain.auth.OnUserLoggedInOrSignedInUseCaseImpl
import ru.syneren.youfix.domain.auth.RegisterRequest
import ru.syneren.youfix.domain.auth.RequestCallCodeRequest
import ru.syneren.youfix.domain.auth.RequestCode
import ru.syneren.youfix.domain.auth.RequestCodeUseCase
import ru.syneren.youfix.domain.auth.RequestSmsCodeRequest
import ru.syneren.youfix.domain.auth.SmsAuthUseCase
import ru.syneren.youfix.domain.auth.TestUserChecker
import ru.syneren.youfix.ui.auth.CodeVerificationFlow
import ru.syneren.youfix.ui.auth.CodeVerificationPresenter

/**
 * Sign-in and registration: the screens' presenters through their factories, and the use cases and
 * requests they resolve. Stores and the shared request bindings come from the other modules.
 */
val authModule: DI.Module by lazy {
    // Kodein records imported modules by this name, so it must differ from every other module's
    // name. Binding a type and tag already bound in another imported module fails unless
    // overriding is allowed.
    DI.Module("youFixAuthModule") {
        // Each creator object receives the caller's Params value on every resolve and returns a
        // new presenter. The bindProvider creators on the next two lines take no argument.
        bindFactory<AuthPresenter.Params, AuthPresenter>(creator = PhoneVerificationFactory)
        bindProvider<NotAuthUserStartScreenPresenter>(creator = LoadingFactory)
        bindProvider<RoleSelectionPresenter>(creator = ErrorFactory)
        // Resolving PhoneNumberPresenter requires a CodeVerificationFlow value as the factory
        // argument, so every caller must pass the flow it is in.
        bindFactory<CodeVerificationFlow, PhoneNumberPresenter>(creator = CodeVerificationFlowFactory)
        bindFactory<FullRegistrationPresenter.Params, FullRegistrationPresenter>(creator = AuthStateFactory)
        // What AppDiContainer's CodeVerificationPresenterFactory, CountryCodeFactory and ContactFactory build.
        bindFactory<CodeVerificationPresenter.Params, CodeVerificationPresenter> { params ->
            CodeVerificationPresenter(
                params = params,
                dependencies = CodeVerificationPresenter.Dependencies(
                    baseDeps = instance(),
                    verificationCodeCache = instance(),
                    sessionStore = instance(),
                    requestCodeUseCase = instance(),
                    confirmPhoneUseCase = instance(),
                    mineRenRequest = instance(),
                    registrationStateUseCase = instance(),
                    eventConsumer = instance(),
                    routeResolver = instance(),
                    onUserLoggedInOrSignedIn = instance(),
                    accountStateUseCase = instance(),
                    requestCodeCooldownSeconds = 25,
                ),
            )
        }
        // Named arguments here and on the next line document which dependency fills which
        // parameter. Resolution is still by type alone, as it is for the positional instance()
        // calls below.
        bindProvider { MineRenNumberPresenter(deps = instance(), chosenCode = instance(), countryCodes = instance(), restoreRequest = instance()) }
        bindProvider { RouteResolver(startScreenDao = instance(), previewDao = instance()) }
        // One CountDownTimerCache is created on first use and returned for every
        // ExpiringValueCache resolve, so its contents outlive any single presenter.
        bindSingleton<ExpiringValueCache> { CountDownTimerCache() }
        bindProvider { DeletedAccountPresenter(instance(), instance(), instance(), instance(), instance()) }
        bindProvider { DeleteAccountPresenter(instance(), instance()) }

        // From here on most bindings are providers, so two consumers resolving the same use case
        // get separate instances; only the bindSingleton entries share state.
        bindProvider { ConfirmPhoneRequest(instance(), instance(), instance()) }
        bindProvider { ConfirmPhoneUseCaseImpl(instance(), instance()) }
        // The third constructor argument is fixed to false here rather than resolved from the
        // container.
        bindProvider { MineRenRequest(instance(), instance(), false) }
        bindProvider { MineRenUseCase(instance(), instance(), instance()) }
        // Consumers ask for GetRegistrationStateUseCase and receive a new
        // UserRegistrationStateResolver built from four resolved dependencies.
        bindProvider<GetRegistrationStateUseCase> { UserRegistrationStateResolver(instance(), instance(), instance(), instance()) }
        bindProvider<OnUserLoggedInOrSignedInUseCase> {
            OnUserLoggedInOrSignedInUseCaseImpl(instance(), instance(), instance(), instance(), instance(), instance())
        }
        // Because this is a provider, the package info is read again each time the use case is
        // resolved.
        bindProvider<GetAccountStateUseCase> {
            val context: Context = instance()
            // getLongVersionCode returns a Long and toInt keeps its low 32 bits. For example, a
            // versionCode of 120 with no major part yields 120.
            val appVersion = PackageInfoCompat.getLongVersionCode(
                context.packageManager.getPackageInfo(context.packageName, 0)
            ).toInt()
            // GetAccountStateRequest is built inline instead of resolved, so this lambda is the
            // only place that hands it the app version.
            GetAccountStateAndUpdateCacheUseCase(
                GetAccountStateRequest(instance(), instance(), instance(), appVersion),
                instance(),
                instance(),
            )
        }
        bindProvider { UserRemoteFetcher(instance(), instance(), instance()) }
        bindProvider { GetUserAndUpdateCacheUseCase(instance(), instance(), instance()) }
        bindProvider<GetPrivacyAndTermsUseCase> { GetPrivacyAndTermsRequest(instance()) }
        bindProvider { FullUserRegisterRequest(instance(), instance(), instance()) }
        // Callers that resolve RegisterRequest get a FullUserRegisterUseCase, not the
        // FullUserRegisterRequest bound on the line above.
        bindProvider<RegisterRequest> { FullUserRegisterUseCase(instance(), instance(), instance(), instance(), instance()) }
        bindProvider<GoogleLogout> { GoogleSignOutImpl(instance()) }
        bindProvider { AuthViaFacebookRequest(instance(), instance()) }
        bindProvider<AuthViaFacebookUseCase> { AuthViaFacebookUseCaseImpl(instance()) }
        bindProvider<AuthViaGoogleUseCase> {
            val dependencies: ApiUseCase.Dependencies = instance()
            val context: Context = instance()
            // Both requests are built inline, so neither is shared with other bindings. The client
            // id and secret strings are read from resources on every resolve.
            AuthViaGoogleUseCaseImpl(
                AuthViaGoogleRequest(dependencies, instance<TextProvider>()),
                GoogleAccessTokenRequest(
                    instance("AUTH_VIA_GOOGLE"),
                    context.getString(R.string.default_web_client_id),
                    context.getString(R.string.default_web_client_secret),
                ),
            )
        }
        bindProvider<AuthViaSocialNetworkUseCase> {
            AuthViaSocialNetworkUseCaseImpl(instance(), instance(), instance(), instance(), instance())
        }
        bindProvider { DeleteAccountRequest(instance(), instance(), instance()) }
        bindProvider<DeleteAccountUseCase> { DeleteAccountUseCaseImpl(instance(), instance()) }
        // Bound as a singleton, so the switch state in TestUserStore is the same for every
        // consumer of Switchable.
        bindSingleton<Switchable> { TestUserStore(instance(), instance(), instance()) }
        // No test number is given: set the property to sign in as the test user.
        bindProvider { TestUserChecker(instance(), System.getProperty("youfix.testUserPhone") ?: "") }
        // RecoverAccountRequest is constructed here rather than bound, so only
        // RecoverAccountUseCaseImpl uses it.
        bindProvider<RecoverAccountUseCase> {
            RecoverAccountUseCaseImpl(instance(), RecoverAccountRequest(instance(), instance(), instance()))
        }
    }
}
