/*
 * Supplies a binding factory for DeeplinkLoaderImpl. invoke resolves API dependencies, a
 * TextProvider and a UserAuthDao from the DirectDI scope, all with null tags and each keyed by its
 * own type token. It then passes them to the constructor in the same order they were looked up.
 */
package app.di

import app.domain.offer.DeeplinkLoaderImpl
import org.kodein.di.DirectDI as BindingScope
import kotlin.jvm.internal.Lambda

internal class OfferSummaryFactory2 private constructor() : Lambda<DeeplinkLoaderImpl>(1), (BindingScope) -> DeeplinkLoaderImpl {

    override fun invoke(scope: BindingScope): DeeplinkLoaderImpl {
        val dn = scope.directDI
        val typeKey = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.ApiDependenciesTypeRef().type()), app.api.request.ApiUseCase.Dependencies::class.java)
        val invoke = dn.Instance(typeKey, null)
        val rawInvoke = invoke as app.api.request.ApiUseCase.Dependencies
        val scope2 = scope.directDI
        val typeKey2 = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.TextProviderTypeRef().type()), app.common2.TextProvider::class.java)
           val invoke2 = scope2.Instance(typeKey2, null)
        val rawInvoke2 = invoke2 as app.common2.TextProvider
        val scope3 = scope.directDI
        // The auth DAO is keyed by AttachmentUserAuthDaoTypeRef, a different token class from the
        // UserAuthDao tokens used by DetailFactory, StatusFactory and OfferScreenFactory.
        val typeKey3 = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.AttachmentUserAuthDaoTypeRef().type()), app.user.auth.UserAuthDao::class.java)
           val invoke3 = scope3.Instance(typeKey3, null)
        val rawInvoke3 = invoke3 as app.user.auth.UserAuthDao
        val deeplinkLoaderImpl = DeeplinkLoaderImpl(
            rawInvoke,
            rawInvoke2,
            rawInvoke3
        )
        return deeplinkLoaderImpl
    }
    companion object {
        val instance = OfferSummaryFactory2()
    }
}
