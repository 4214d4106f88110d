/*
 * Supplies CloneOffer as a new CloneOfferImpl per call, with userAuthDao, udidProvider and
 * dependencies resolved by type from the Kodein scope.
 */
package app.di

import app.offer.creation.CloneOffer
import app.offer.creation.CloneOfferImpl
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object OfferSubmissionFactory : (DirectDIAware) -> CloneOffer {

    override operator fun invoke(scope: DirectDIAware): CloneOffer = CloneOfferImpl(
        userAuthDao = scope.instance(),
        udidProvider = scope.instance(),
        dependencies = scope.instance(),
    )
}
