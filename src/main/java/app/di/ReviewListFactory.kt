/*
 * Produces a PoliciesSource from the container's GetPrivacyAndTermsUseCase and AppCoroutineScope,
 * plus a dispatcher fixed in code.
 */
package app.di

import app.base.AppCoroutineScope
import app.domain.user.GetPrivacyAndTermsUseCase
import app.policy.PoliciesSource
import org.kodein.di.DirectDI
import kotlinx.coroutines.Dispatchers
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

/**
 * Builds the policies source; the third argument comes from Dispatchers.Default rather than the container.
 */
internal object ReviewListFactory : (DirectDI) -> PoliciesSource {

    override fun invoke(di: DirectDI): PoliciesSource {
        // Dispatchers.Default is kotlinx's shared pool for CPU-bound work; because it is not
        // injected, a different dispatcher can only be supplied by editing this factory.
        return PoliciesSource(
            di.directDI.Instance(d_2(r_2.d(object : o_2<GetPrivacyAndTermsUseCase>() {}.a()), GetPrivacyAndTermsUseCase::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<AppCoroutineScope>() {}.a()), AppCoroutineScope::class.java), null),
            Dispatchers.Default
        )
    }
}
