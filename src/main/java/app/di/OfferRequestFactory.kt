/*
 * Builds a WakeUpCallPresenter from caller-supplied Params, passed through unchanged, and deps
 * resolved by type from the Kodein scope.
 */
package app.di

import app.offer.category.WakeUpCallPresenter
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object OfferRequestFactory : (DirectDIAware, WakeUpCallPresenter.Params) -> WakeUpCallPresenter {
    override operator fun invoke(scope: DirectDIAware, params: WakeUpCallPresenter.Params): WakeUpCallPresenter = WakeUpCallPresenter(
        deps = scope.instance(),
        params = params,
    )

}
