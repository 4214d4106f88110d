/*
 * Supplies UpdatingLocalOfferSchema as a GetUpdatingLocalOfferSchemaUseCase built around the
 * LocalOfferDao resolved from Kodein, so callers see only the interface.
 */
package app.di

import app.offer.creation.GetUpdatingLocalOfferSchemaUseCase
import app.offer.creation.UpdatingLocalOfferSchema
import localoffer.LocalOfferDao
import org.kodein.di.instance
import org.kodein.di.DirectDI

internal object ExecutorRatingComponentFactory : (DirectDI) -> UpdatingLocalOfferSchema{
    override fun invoke(context: DirectDI): UpdatingLocalOfferSchema {
        return GetUpdatingLocalOfferSchemaUseCase(
            context.instance<LocalOfferDao>()
        )
    }
}
