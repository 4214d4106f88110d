/*
 * Constructs a new AddressPresenter through its no-argument constructor on every call.
 */
package app.di

import offersearch2.AddressPresenter
import org.kodein.di.DirectDIAware

internal object OfferDetailsFactory : (DirectDIAware) -> AddressPresenter {
    override operator fun invoke(scope: DirectDIAware): AddressPresenter = AddressPresenter()
}
