/*
 * Supplies OfferFileStore as an OfferFileStorage built from a Context resolved by type from the
 * Kodein scope, constructing a new one per call.
 */
package app.di

import app.offer.creation.OfferFileStore
import data.offer.OfferFileStorage
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object OfferContextFactory : (DirectDIAware) -> OfferFileStore {
    override operator fun invoke(scope: DirectDIAware): OfferFileStore = OfferFileStorage(
        context = scope.instance(),
    )
}
