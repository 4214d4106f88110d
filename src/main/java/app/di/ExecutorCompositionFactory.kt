/*
 * Builds a FailAndCacheOfferUseCase from three container bindings: an OfferCommentSender passed as
 * request, an OfferInfoSource and an UpdateUrgentNotificationsCountUseCase. The object is itself a
 * (DirectDI) -> FailAndCacheOfferUseCase function, so it can be used wherever such a provider is
 * accepted. It keeps no state between calls.
 */
package app.di

import org.kodein.di.DirectDI as BindingScope
import app.domain.offer.FailAndCacheOfferUseCase
import app.domain.offer.OfferCommentSender
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.offers.OfferInfoSource
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens

internal object ExecutorCompositionFactory: (BindingScope) -> FailAndCacheOfferUseCase {
    /**
     * Each lookup pairs the full generic type from a private token with the raw class. Only the
     * first lookup passes tag = null explicitly; the other two leave out the tag argument.
     */
    override fun invoke(scope: BindingScope): FailAndCacheOfferUseCase = FailAndCacheOfferUseCase(
        request = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorCompositionTokenA().capturedType()),
                clazz = OfferCommentSender::class.java
            ),
            tag = null
        ),
        offerChangesSource = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorCompositionTokenB().capturedType()),
                clazz = OfferInfoSource::class.java,
            ),
        ),
        updateUrgentNotificationsCount = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorCompositionTokenC().capturedType()),
                clazz = UpdateUrgentNotificationsCountUseCase::class.java
            ),
        ),
    )

    /**
     * Private subclasses that fix each dependency's type argument; a new instance is created for
     * every lookup.
     */
    private class ExecutorCompositionTokenA : TypeToken<OfferCommentSender>()
    private class ExecutorCompositionTokenB : TypeToken<OfferInfoSource>()
    private class ExecutorCompositionTokenC : TypeToken<UpdateUrgentNotificationsCountUseCase>()

}
