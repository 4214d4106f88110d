package app.di

import app.offer.creation.ServerFileUploader
import binding.BindingScope
import kotlin.jvm.internal.Lambda

/**
 * Builds the ServerFileUploader from background-tagged API dependencies.
 */
internal class StatusFactory private constructor() : Lambda<ServerFileUploader>(1), (BindingScope) -> ServerFileUploader {

    override fun invoke(scope: BindingScope): ServerFileUploader {
        val dn = scope.direct()
        val typeKey = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.StatusApiDependenciesTypeRef().type()), app.api.request.ApiUseCase.Dependencies::class.java)
        // The "BACKGROUND" tag is required; without it the untagged API dependencies would be used
        // for uploads.
        val invoke = dn.instance(typeKey, "BACKGROUND")
        val rawInvoke = invoke as app.api.request.ApiUseCase.Dependencies
        val scope2 = scope.direct()
        val typeKey2 = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.StatusUserAuthDaoTypeRef().type()), app.user.auth.UserAuthDao::class.java)
           // The auth DAO is looked up untagged, unlike the API dependencies above.
           val invoke2 = scope2.instance(typeKey2, null)
        val rawInvoke2 = invoke2 as app.user.auth.UserAuthDao
        val serverFileUploader = ServerFileUploader(
            rawInvoke,
            rawInvoke2
        )
        return serverFileUploader
    }
    companion object {
        val instance = StatusFactory()
    }
}
