/*
 * Creates an AddLanguageRequest and returns it as that concrete type, after first resolving API
 * dependencies, the auth DAO and the text provider into locals.
 */
package app.di

import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import portfolio.AddLanguageRequest

internal object CompanyFactory : (DirectDI) -> AddLanguageRequest {

    override fun invoke(di: DirectDI): AddLanguageRequest {
        val apiDependencies = di.directDI.Instance(d_2(r_2.d(object : o_2<ApiUseCase.Dependencies>() {}.a()), ApiUseCase.Dependencies::class.java), null)
        val authDao = di.directDI.Instance(d_2(r_2.d(object : o_2<UserAuthDao>() {}.a()), UserAuthDao::class.java), null)
        val textProvider = di.directDI.Instance(d_2(r_2.d(object : o_2<TextProvider>() {}.a()), TextProvider::class.java), null)
        // Lookup order and constructor order differ here: the text provider goes second and the
        // auth DAO goes third.
        return AddLanguageRequest(
            apiDependencies,
            textProvider,
            authDao
        )
    }
}
