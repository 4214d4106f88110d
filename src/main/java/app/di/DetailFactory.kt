/*
 * Supplies a binding factory for GetOfferFull that wraps a network loader. invoke resolves four
 * untagged dependencies from the DirectDI scope, each through its own Detail type token. It builds
 * GetOfferFullNetwork from the API dependencies, the auth DAO and the text provider. It then hands
 * that loader, together with the OfferInfoSource, to RequestForceMatchUseCase, which is the object
 * callers receive.
 */
package app.di

import app.offer.forcematch.GetOfferFull
import org.kodein.di.DirectDI as BindingScope
import kotlin.jvm.internal.Lambda

internal class DetailFactory private constructor() : Lambda<GetOfferFull>(1), (BindingScope) -> GetOfferFull {

    override fun invoke(scope: BindingScope): GetOfferFull {
        val dn = scope.directDI
        val typeKey = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.DetailOfferInfoSourceTypeRef().type()), app.offers.OfferInfoSource::class.java)
        val invoke = dn.Instance(typeKey, null)
        val rawInvoke = invoke as app.offers.OfferInfoSource
        val scope2 = scope.directDI
        val typeKey2 = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.DetailApiDependenciesTypeRef().type()), app.api.request.ApiUseCase.Dependencies::class.java)
           val invoke2 = scope2.Instance(typeKey2, null)
        val rawInvoke2 = invoke2 as app.api.request.ApiUseCase.Dependencies
        val scope3 = scope.directDI
        val typeKey3 = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.DetailTextProviderTypeRef().type()), app.common2.TextProvider::class.java)
           val invoke3 = scope3.Instance(typeKey3, null)
        val rawInvoke3 = invoke3 as app.common2.TextProvider
        val scope4 = scope.directDI
        val typeKey4 = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.DetailUserAuthDaoTypeRef().type()), app.user.auth.UserAuthDao::class.java)
           val invoke4 = scope4.Instance(typeKey4, null)
        val rawInvoke4 = invoke4 as app.user.auth.UserAuthDao
        // The constructor order is API dependencies, auth DAO, then text provider, which differs
        // from the order of the lookups above.
        val getFullUseCase = app.offer.forcematch.GetOfferFullNetwork(
            rawInvoke2,
            rawInvoke4,
            rawInvoke3
        )
        // The wrapper is what gets returned, so the network loader is reached only through
        // RequestForceMatchUseCase.
        val detailUseCase = app.offer.forcematch.RequestForceMatchUseCase(
            getFullUseCase,
            rawInvoke
        )
        return detailUseCase
    }
    companion object {
        val instance = DetailFactory()
    }
}
