/*
 * Supplies OfferActions2.Factory as an OfferNotCompletedPresenter.Factory wrapping the
 * FailAndCacheOfferUseCase resolved from Kodein, so callers see only the OfferActions2.Factory
 * type.
 */
package app.di

import app.domain.offer.FailAndCacheOfferUseCase
import app.offer.category.OfferActions2
import app.offer.category.OfferNotCompletedPresenter
import org.kodein.di.instance
import org.kodein.di.DirectDI

internal object OfferSummaryComponentFactory : (DirectDI) -> OfferActions2.Factory{
    override fun invoke(context: DirectDI): OfferActions2.Factory {
        return OfferNotCompletedPresenter.Factory(
            context.instance<FailAndCacheOfferUseCase>()
        )
    }
}
