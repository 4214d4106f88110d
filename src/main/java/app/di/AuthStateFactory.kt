/*
 * Subclasses o_2 with EventConsumer; AuthStateFactory builds one to key its EventConsumer lookup.
 */
package app.di

import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.domain.user.GetPrivacyAndTermsUseCase
import app.logout.GoogleLogout
import app.preferences.SessionStore
import mineren.FullRegistrationPresenter
import app.ui.base.BasePresenter
import app.user.startscreen.DeepLinkState
import org.kodein.di.DirectDI
import kotlinx.coroutines.Dispatchers
import app.typetoken.d_2
import app.typetoken.r_2
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier
import ru.syneren.youfix.domain.auth.RegisterRequest
import userrole.UserRoleRepository

/**
 * As a function object it can be passed wherever a (DirectDI, Params) -> FullRegistrationPresenter
 * lambda is expected.
 */
object AuthStateFactory : (DirectDI, FullRegistrationPresenter.Params) -> FullRegistrationPresenter {
    override fun invoke(
        scope: DirectDI,
        params: FullRegistrationPresenter.Params
    ): FullRegistrationPresenter {
        // Resolved in this order, then passed in constructor order
        val dependencies = scope.directDI.Instance(d_2(r_2.d(RouterKey7().a()), BasePresenter.Dependencies::class.java), null)
        val getPrivacyAndTerms = scope.directDI.Instance(d_2(r_2.d(ProfileKey3().a()), GetPrivacyAndTermsUseCase::class.java), null)
        // Both Params values, this one and socialNetworkAuthData below, are read directly rather
        // than looked up, so they change per call.
        val isPartlyRegistered = params.flagPartlyRegistered
        val sessionStore = scope.directDI.Instance(d_2(r_2.d(TermsKey2().a()), SessionStore::class.java), null)
        val registerRequest = scope.directDI.Instance(d_2(r_2.d(AuthConfigKey().a()), RegisterRequest::class.java), null)
        val eventConsumer = scope.directDI.Instance(d_2(r_2.d(AuthStateDepF().a()), EventConsumer::class.java), null)
        val socialNetworkAuthData = params.socialNetworkAuthData
        val googleLogout = scope.directDI.Instance(d_2(r_2.d(AuthStateDepG().a()), GoogleLogout::class.java), null)
        // Dispatcher comes from Dispatchers directly rather than the scope, so it is not overridable
        // through bindings.
        val dispatcher = Dispatchers.Default
        val deepLinkState = scope.directDI.Instance(d_2(r_2.d(AuthStateDepH().a()), DeepLinkState::class.java), null)
        val userRoleRepository = scope.directDI.Instance(d_2(r_2.d(AuthStateDepI().a()), UserRoleRepository::class.java), null)
        val authLogoutNotifier = scope.directDI.Instance(d_2(r_2.d(AuthStateDepJ().a()), AuthLogoutNotifier::class.java), null)
        val appCoroutineScope = scope.directDI.Instance(d_2(r_2.d(AuthStateDepA().a()), AppCoroutineScope::class.java), null)
        // Arguments are positional: getPrivacyAndTerms comes after sessionStore here, though it is
        // resolved before it. Edit this list against the constructor signature, not the lookup
        // order above.
        return FullRegistrationPresenter(
            dependencies,
            socialNetworkAuthData,
            isPartlyRegistered,
            sessionStore,
            getPrivacyAndTerms,
            registerRequest,
            eventConsumer,
            googleLogout,
            dispatcher,
            deepLinkState,
            userRoleRepository,
            authLogoutNotifier,
            appCoroutineScope,
        )
    }
}
