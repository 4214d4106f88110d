package app.di

import app.base.AppCoroutineScope
import app.domain.user.GetPrivacyAndTermsUseCase
import app.policy.PoliciesSource
import org.kodein.di.DirectDI as n_2
import kotlinx.coroutines.Dispatchers as f1_2
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

/**
 * Builds the policies source; the third argument comes from f1_2.Default rather than the container.
 */
internal object ReviewListFactory : (n_2) -> PoliciesSource {

    override fun invoke(di: n_2): PoliciesSource {
        return PoliciesSource(
            di.directDI.Instance(d_2(r_2.d(object : o_2<GetPrivacyAndTermsUseCase>() {}.a()), GetPrivacyAndTermsUseCase::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<AppCoroutineScope>() {}.a()), AppCoroutineScope::class.java), null),
            f1_2.Default
        )
    }
}
