/*
 * Supplies a binding factory whose invoke looks up an OfferInfoSource through
 * OfferProviderSourceTypeRef with a null tag. It passes that source as the only constructor
 * argument of a new UpdateCachedOfferUseCase. The constructor is private, so the companion
 * instance is the only way to obtain this factory.
 */
package app.di

import app.domain.offer.UpdateCachedOfferUseCase
import org.kodein.di.DirectDI as BindingScope
import kotlin.jvm.internal.Lambda

/**
 * Builds UpdateCachedOfferUseCase over the untagged OfferInfoSource binding.
 */
internal class OfferProviderFactory private constructor() : Lambda<UpdateCachedOfferUseCase>(1), (BindingScope) -> UpdateCachedOfferUseCase {

    override fun invoke(scope: BindingScope): UpdateCachedOfferUseCase {
        val dn = scope.directDI
        val typeKey = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.OfferProviderSourceTypeRef().type()), app.offers.OfferInfoSource::class.java)
        val invoke = dn.Instance(typeKey, null)
        val rawInvoke = invoke as app.offers.OfferInfoSource
        val offerProvider = UpdateCachedOfferUseCase(
            rawInvoke
        )
        return offerProvider
    }
    companion object {
        val instance = OfferProviderFactory()
    }
}
