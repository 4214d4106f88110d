/*
 * Wires RetryLocalOfferCreationUseCase from five container bindings: a LocalOfferDao, a
 * LocalOfferScheduler, a LocalOfferChangeNotifier, a LocalOfferTaskTimeout and an OfferNotifier.
 * Callers receive the result only through the PendingOfferSync type. The concrete class can
 * therefore be changed here without touching consumers, as long as it still implements that
 * interface.
 */
package app.di

import org.kodein.di.DirectDI as BindingScope
import app.offer.creation.LocalOfferTaskTimeout
import app.offer.creation2.LocalOfferChangeNotifier
import app.offer.creation2.LocalOfferScheduler
import app.offer.creation2.OfferNotifier
import app.offer.creation2.PendingOfferSync
import app.offer.creation2.RetryLocalOfferCreationUseCase
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens
import localoffer.LocalOfferDao

internal object ExecutorSettingsFactory: (BindingScope) -> PendingOfferSync {
    /**
     * The declared return type is PendingOfferSync while the constructed object is
     * RetryLocalOfferCreationUseCase, so that class has to be a PendingOfferSync. The
     * OfferNotifier binding is passed as notificationManager.
     */
    override fun invoke(scope: BindingScope): PendingOfferSync = RetryLocalOfferCreationUseCase(
        offerDao = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorSettingsTokenA().capturedType()),
                clazz = LocalOfferDao::class.java
            ),
        ),
        creationScheduler = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorSettingsTokenB().capturedType()),
                clazz = LocalOfferScheduler::class.java
            ),
        ),
            offerChangeNotifier = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorSettingsTokenC().capturedType()),
                clazz = LocalOfferChangeNotifier::class.java
            ),
        ),
        timeout = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorSettingsTokenD().capturedType()),
                clazz = LocalOfferTaskTimeout::class.java
            ),
        ),
        notificationManager = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ExecutorSettingsTokenE().capturedType()),
                clazz = OfferNotifier::class.java
            ),
        ),
    )

    /**
     * One token subclass per lookup. LocalOfferTaskTimeout is resolved like any other binding, so
     * its value is whatever the container supplies.
     */
    private class ExecutorSettingsTokenA : TypeToken<LocalOfferDao>()
    private class ExecutorSettingsTokenB : TypeToken<LocalOfferScheduler>()
    private class ExecutorSettingsTokenC : TypeToken<LocalOfferChangeNotifier>()
    private class ExecutorSettingsTokenD : TypeToken<LocalOfferTaskTimeout>()
    private class ExecutorSettingsTokenE : TypeToken<OfferNotifier>()
}
