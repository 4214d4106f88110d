/*
 * Builds a UserRatingRequest from three container lookups and returns it as the
 * GetUserRatingUseCase interface, so callers only see that type.
 */
package app.di

import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.domain.user.UserRatingRequest
import app.domain.user.GetUserRatingUseCase
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

internal object AuthScreenFactory : (DirectDI) -> GetUserRatingUseCase {

    override fun invoke(di: DirectDI): GetUserRatingUseCase {
        // Arguments go in as API dependencies, auth DAO, text provider; some sibling factories
        // pass the last two in the reverse order.
        return UserRatingRequest(
            di.directDI.Instance(d_2(r_2.d(object : o_2<ApiUseCase.Dependencies>() {}.a()), ApiUseCase.Dependencies::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<UserAuthDao>() {}.a()), UserAuthDao::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<TextProvider>() {}.a()), TextProvider::class.java), null)
        )
    }
}
