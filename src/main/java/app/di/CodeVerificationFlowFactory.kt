/*
 * Assembles a PhoneNumberPresenter for a code-verification screen. Five of its six arguments are
 * resolved from the DirectDI passed in, each looked up through a newly created key object
 * (CodeVerificationRouterKey, CodeVerificationCountryListKey, CodeVerificationCountryKey,
 * AuthStateKey, ProfileKey) with a null tag. The sixth, the CodeVerificationFlow, comes straight
 * from the caller, so the same container can yield presenters bound to different flows.
 */
package app.di

import kotlin.Function2
import kotlin.jvm.internal.Lambda
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.r_2
import mineren.PhoneNumberPresenter
import ru.syneren.youfix.domain.auth.RequestCode
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.ui.auth.CodeVerificationFlow
import app.ui.base.BasePresenter
import app.domain.user.GetPrivacyAndTermsUseCase

/**
 * Builds a PhoneNumberPresenter from the container plus a caller-supplied CodeVerificationFlow;
 * passes 2 to Lambda, as every other two-argument factory here does.
 */
internal object CodeVerificationFlowFactory :
        Lambda<PhoneNumberPresenter>(2), Function2<DirectDI, CodeVerificationFlow, PhoneNumberPresenter> {

    /**
     * Each call constructs a new presenter; whether the resolved dependencies are shared between
     * calls depends only on how the container binds each key.
     */
    override fun invoke(di: DirectDI, flow: CodeVerificationFlow): PhoneNumberPresenter {
        // requestCode goes through AuthStateKey, while PhoneVerificationFactory uses AuthStateKey2
        // for the same RequestCode type, so the two presenters can receive different bindings.
        return PhoneNumberPresenter(
                deps = di.directDI.Instance(d_2(r_2.d(CodeVerificationRouterKey().a()), BasePresenter.Dependencies::class.java), null),
                codeVerificationFlow = flow,
                countryCodes = di.directDI.Instance(d_2<List<CountryCode>>(r_2.d(CodeVerificationCountryListKey().a()), List::class.java), null),
                defaultChosenCountryCode = di.directDI.Instance(d_2(r_2.d(CodeVerificationCountryKey().a()), CountryCode::class.java), null),
                requestCode = di.directDI.Instance(d_2(r_2.d(AuthStateKey().a()), RequestCode::class.java), null),
                getPrivacyPolicyAndTherms = di.directDI.Instance(d_2(r_2.d(ProfileKey().a()), GetPrivacyAndTermsUseCase::class.java), null)
        )
    }
}
