/*
 * Supplies a CompleteOfferWithReviewContract.Factory by constructing
 * DeferredCompleteOfferPresenter.Factory with an EventConsumer and a CompleteAndCacheOfferUseCase
 * from the container. The returned value is a factory rather than a presenter, so those two
 * dependencies are bound into it at the moment this provider runs.
 */
package app.di

import app.analytics.EventConsumer
import org.kodein.di.DirectDI as BindingScope
import app.domain.offer.CompleteAndCacheOfferUseCase
import app.offer.complete.CompleteOfferWithReviewContract
import app.offer.complete.DeferredCompleteOfferPresenter
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens

internal object ReviewCacheFactory: (BindingScope) -> CompleteOfferWithReviewContract.Factory {
    /**
     * The declared return type hides the concrete DeferredCompleteOfferPresenter.Factory from
     * callers.
     */
    override fun invoke(scope: BindingScope): CompleteOfferWithReviewContract.Factory = DeferredCompleteOfferPresenter.Factory(
        analytics = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewCacheTokenA().capturedType()),
                clazz = EventConsumer::class.java
            ),
        ),
        completeOffer = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewCacheTokenB().capturedType()),
                clazz = CompleteAndCacheOfferUseCase::class.java,
            ),
        )
    )

    /**
     * Tokens for the two lookups.
     */
    private class ReviewCacheTokenA : TypeToken<EventConsumer>()
    private class ReviewCacheTokenB : TypeToken<CompleteAndCacheOfferUseCase>()
}
