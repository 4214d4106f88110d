/*
 * Returns a GetAllCategoriesRequest2 typed as GetAllCategoriesUseCase, with its three constructor
 * arguments looked up inline from the container on each invoke.
 */
package app.di

import app.api.request.ApiUseCase
import app.category2.GetAllCategoriesRequest2
import app.category2.GetAllCategoriesUseCase
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

internal object ReviewFactory : (DirectDI) -> GetAllCategoriesUseCase {

    override fun invoke(di: DirectDI): GetAllCategoriesUseCase {
        // The order is API dependencies, auth DAO, text provider, which matches UserRatingRequest
        // but not UploadLinkLoader.
        return GetAllCategoriesRequest2(
            di.directDI.Instance(d_2(r_2.d(object : o_2<ApiUseCase.Dependencies>() {}.a()), ApiUseCase.Dependencies::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<UserAuthDao>() {}.a()), UserAuthDao::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<TextProvider>() {}.a()), TextProvider::class.java), null)
        )
    }
}
