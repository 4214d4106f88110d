/*
 * Builds the OfferCreator as a DefaultOfferCreator wired with auth, start-screen, deferred-offer
 * and scheduling collaborators, each resolved by type from the Kodein scope.
 */
package app.di

import app.offer.creation2.DefaultOfferCreator
import app.offer.creation2.OfferCreator
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object OfferNotificationFactory : (DirectDIAware) -> OfferCreator {

    override operator fun invoke(scope: DirectDIAware): OfferCreator = DefaultOfferCreator(
        authDao = scope.instance(),
        startScreenDao = scope.instance(),
        deferredOfferDao = scope.instance(),
        scheduleOfferCreation = scope.instance(),
    )
}
