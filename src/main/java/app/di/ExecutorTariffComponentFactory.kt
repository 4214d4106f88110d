/*
 * Builds an OfferAdapter.OfferAdapterFactory whose only input is the ImageLoader resolved from
 * Kodein. If no ImageLoader binding exists, instance() throws.
 */
package app.di

import org.kodein.di.instance
import org.kodein.di.DirectDI
import app.common2.ImageLoader
import offersearch2.OfferAdapter

internal object ExecutorTariffComponentFactory : (DirectDI) -> OfferAdapter.OfferAdapterFactory{
    override fun invoke(context: DirectDI): OfferAdapter.OfferAdapterFactory {
        return OfferAdapter.OfferAdapterFactory(
            context.instance<ImageLoader>()
        )
    }
}
