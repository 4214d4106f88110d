package app.di

import app.base.AppCoroutineScope
import app.domain.user.GetPrivacyAndTermsUseCase
import app.policy.PoliciesSource
import jm.n_2
import kotlinx.coroutines.f1_2
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

/**
 * Builds the policies source; the third argument comes from f1_2.a() rather than the container.
 */
internal object ReviewListFactory : (n_2) -> PoliciesSource {

    override fun invoke(di: n_2): PoliciesSource {
        return PoliciesSource(
            di.d().c(d_2(r_2.d(object : o_2<GetPrivacyAndTermsUseCase>() {}.a()), GetPrivacyAndTermsUseCase::class.java), null),
            di.d().c(d_2(r_2.d(object : o_2<AppCoroutineScope>() {}.a()), AppCoroutineScope::class.java), null),
            f1_2.a()
        )
    }
}
