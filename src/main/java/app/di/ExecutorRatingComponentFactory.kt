package app.di

import app.offer.creation.GetUpdatingLocalOfferSchemaUseCase
import app.offer.creation.UpdatingLocalOfferSchema
import localoffer.LocalOfferDao
import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2

/**
 * The returned schema is built only from the local offer store, so it reflects local data.
 */
internal object ExecutorRatingComponentFactory : (n_2) -> UpdatingLocalOfferSchema{
    override fun invoke(context: n_2): UpdatingLocalOfferSchema {
        return GetUpdatingLocalOfferSchemaUseCase(
            context.instance<LocalOfferDao>()
        )
    }
}
