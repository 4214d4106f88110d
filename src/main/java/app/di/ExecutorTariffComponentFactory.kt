package app.di

import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2
import app.common2.ImageLoader
import offersearch2.OfferAdapter

/**
 * The adapter factory needs only the image loader; adapters are created later from it.
 */
internal object ExecutorTariffComponentFactory : (n_2) -> OfferAdapter.OfferAdapterFactory{
    override fun invoke(context: n_2): OfferAdapter.OfferAdapterFactory {
        return OfferAdapter.OfferAdapterFactory(
            context.instance<ImageLoader>()
        )
    }
}
