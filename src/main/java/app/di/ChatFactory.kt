/*
 * Constructs an UploadLinkLoader, fetching each of its three dependencies from the DirectDI
 * container on every invoke call.
 */
package app.di

import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.feedback.UploadLinkLoader
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

internal object ChatFactory : (DirectDI) -> UploadLinkLoader {

    override fun invoke(di: DirectDI): UploadLinkLoader {
        // Order here is API dependencies, text provider, auth DAO; if a binding is missing, the
        // lookup throws before the constructor runs.
        return UploadLinkLoader(
            di.directDI.Instance(d_2(r_2.d(object : o_2<ApiUseCase.Dependencies>() {}.a()), ApiUseCase.Dependencies::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<TextProvider>() {}.a()), TextProvider::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<UserAuthDao>() {}.a()), UserAuthDao::class.java), null)
        )
    }
}
