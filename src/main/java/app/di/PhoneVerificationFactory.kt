/*
 * Creates an AuthPresenter for the phone number carried in the caller's Params. Twelve services
 * are resolved from the container, each through its own newly created key object and a null tag,
 * and are packed together with Dispatchers.Default into one AuthPresenter.Dependencies value. The
 * country list and chosen country come through CountryListKey and CountryKey, separate from the
 * keys CodeVerificationFlowFactory uses for the same types, and requestCode comes through
 * AuthStateKey2 rather than AuthStateKey.
 */
package app.di

import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.user.startscreen.DeepLinkState
import kotlin.Function2
import kotlin.jvm.internal.Lambda
import org.kodein.di.DirectDI
import kotlinx.coroutines.Dispatchers
import app.logout.GoogleLogout
import app.typetoken.d_2
import app.typetoken.r_2
import app.policy.PoliciesSource
import app.preferences.SessionStore
import mineren.AuthPresenter
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier
import ru.syneren.youfix.domain.auth.RequestCode
import ru.syneren.youfix.entity.model.CountryCode
import app.ui.base.BasePresenter
import app.userdevice.AuthViaSocialNetworkUseCase

/**
 * Builds AuthPresenter from params.phoneNumber plus a Dependencies bundle; passes 2 to Lambda.
 */
internal object PhoneVerificationFactory :
        Lambda<AuthPresenter>(2), Function2<DirectDI, AuthPresenter.Params, AuthPresenter> {

    /**
     * Only params.phoneNumber is read from Params; it is the first, positional constructor
     * argument, and the Dependencies bundle is the second.
     */
    override fun invoke(di: DirectDI, params: AuthPresenter.Params): AuthPresenter {
        // All twelve lookups run before the presenter is built, so one missing binding prevents
        // construction. Mappings that the names do not suggest: TermsKey supplies the SessionStore
        // used as cache, GatewayKey the DeepLinkState used as startScreenDao, CountryRepoKey the
        // AppCoroutineScope used as appScope, and ClockKey2 the GoogleLogout used as
        // logOutFromGoogle.
        return AuthPresenter(
            params.phoneNumber,
            AuthPresenter.Dependencies(
                baseDeps = di.directDI.Instance(d_2(r_2.d(RouterKey4().a()), BasePresenter.Dependencies::class.java), null),
                countryCodes = di.directDI.Instance(d_2<List<CountryCode>>(r_2.d(CountryListKey().a()), List::class.java), null),
                chosenCode = di.directDI.Instance(d_2(r_2.d(CountryKey().a()), CountryCode::class.java), null),
                requestCode = di.directDI.Instance(d_2(r_2.d(AuthStateKey2().a()), RequestCode::class.java), null),
                authViaSocialNetworkUseCase = di.directDI.Instance(d_2(r_2.d(ServiceKey().a()), AuthViaSocialNetworkUseCase::class.java), null),
                analytics = di.directDI.Instance(d_2(r_2.d(SchedulerKey4().a()), EventConsumer::class.java), null),
                startScreenDao = di.directDI.Instance(d_2(r_2.d(GatewayKey().a()), DeepLinkState::class.java), null),
                logOutFromGoogle = di.directDI.Instance(d_2(r_2.d(ClockKey2().a()), GoogleLogout::class.java), null),
                policiesSource = di.directDI.Instance(d_2(r_2.d(AuthTokenKey().a()), PoliciesSource::class.java), null),
                cache = di.directDI.Instance(d_2(r_2.d(TermsKey().a()), SessionStore::class.java), null),
                workContext = Dispatchers.Default,
                userQuitAuthSource = di.directDI.Instance(d_2(r_2.d(AuthSessionKey().a()), AuthLogoutNotifier::class.java), null),
                appScope = di.directDI.Instance(d_2(r_2.d(CountryRepoKey().a()), AppCoroutineScope::class.java), null)
            )
        )
    }
}
