/*
 * Produces the StartAndCacheOffer dependency by building StartAndCacheOfferImpl from three
 * bindings: a StartOfferRequest, an OfferInfoSource and a GetLocation. Consumers depend only on
 * the StartAndCacheOffer type. Each call builds a new implementation instance.
 */
package app.di

import org.kodein.di.DirectDI as BindingScope
import app.domain.offer.StartAndCacheOffer
import app.domain.offer.StartAndCacheOfferImpl
import app.domain.offer.StartOfferRequest
import app.offers.OfferInfoSource
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens
import ru.syneren.youfix.domain.location.GetLocation

internal object GeoLocationComponentFactory: (BindingScope) -> StartAndCacheOffer {
    /**
     * GetLocation is passed as getCurrentUserLocation. The StartOfferRequest lookup is the only
     * one that names tag = null.
     */
    override fun invoke(scope: BindingScope): StartAndCacheOffer = StartAndCacheOfferImpl(
        startOffer = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(GeoLocationTokenA().capturedType()),
                clazz = StartOfferRequest::class.java
            ),
            tag = null
        ),
        offerChangesSource = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(GeoLocationTokenB().capturedType()),
                clazz = OfferInfoSource::class.java,
            ),
        ),
        getCurrentUserLocation = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(GeoLocationTokenC().capturedType()),
                clazz = GetLocation::class.java
            ),
        ),
    )

    /**
     * Tokens that give the full type for each of the three TypeKeys.
     */
    private class GeoLocationTokenA : TypeToken<StartOfferRequest>()
    private class GeoLocationTokenB : TypeToken<OfferInfoSource>()
    private class GeoLocationTokenC : TypeToken<GetLocation>()
}
