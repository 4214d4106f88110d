/*
 * Produces a GetUserBalanceUseCase by wrapping a newly built GetUserBalanceRequest, together with
 * the container's BalanceStore, in a GetUserBalanceAndUpdateCacheUseCase.
 */
package app.di

import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.domain.user.GetUserBalanceAndUpdateCacheUseCase
import app.domain.user.GetUserBalanceRequest
import app.domain.user.GetUserBalanceUseCase
import app.user.auth.UserAuthDao
import app.user.state.BalanceStore
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

internal object ContactListFactory : (DirectDI) -> GetUserBalanceUseCase {

    override fun invoke(di: DirectDI): GetUserBalanceUseCase {
        // Kotlin evaluates arguments left to right, so the inner request is built and its three
        // lookups run before the BalanceStore lookup; each invoke creates a new request object.
        return GetUserBalanceAndUpdateCacheUseCase(
            GetUserBalanceRequest(
                di.directDI.Instance(d_2(r_2.d(object : o_2<ApiUseCase.Dependencies>() {}.a()), ApiUseCase.Dependencies::class.java), null),
                di.directDI.Instance(d_2(r_2.d(object : o_2<TextProvider>() {}.a()), TextProvider::class.java), null),
                di.directDI.Instance(d_2(r_2.d(object : o_2<UserAuthDao>() {}.a()), UserAuthDao::class.java), null)
            ),
            di.directDI.Instance(d_2(r_2.d(object : o_2<BalanceStore>() {}.a()), BalanceStore::class.java), null)
        )
    }
}
