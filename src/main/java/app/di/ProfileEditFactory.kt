/*
 * Builds an AddLanguagesRequest after resolving API dependencies, the auth DAO and the text
 * provider into locals.
 */
package app.di

import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import portfolio.AddLanguagesRequest

internal object ProfileEditFactory : (DirectDI) -> AddLanguagesRequest {

    override fun invoke(di: DirectDI): AddLanguagesRequest {
        val apiDependencies = di.directDI.Instance(d_2(r_2.d(object : o_2<ApiUseCase.Dependencies>() {}.a()), ApiUseCase.Dependencies::class.java), null)
        val authDao = di.directDI.Instance(d_2(r_2.d(object : o_2<UserAuthDao>() {}.a()), UserAuthDao::class.java), null)
        val textProvider = di.directDI.Instance(d_2(r_2.d(object : o_2<TextProvider>() {}.a()), TextProvider::class.java), null)
        // Lookups resolve the auth DAO before the text provider, but the constructor takes the
        // text provider second and the auth DAO third.
        return AddLanguagesRequest(apiDependencies, textProvider, authDao)
    }
}
