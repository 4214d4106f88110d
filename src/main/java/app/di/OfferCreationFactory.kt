/*
 * Assembles ChooseFilterAddressPresenter by merging the caller's Params with collaborators
 * resolved by type from the Kodein scope.
 */
package app.di

import offersearch2.ChooseFilterAddressPresenter
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

/**
 * Builds ChooseFilterAddressPresenter from runtime Params plus graph dependencies; only
 * params.executorAddress is passed on.
 */
internal object OfferCreationFactory : (DirectDIAware, ChooseFilterAddressPresenter.Params) -> ChooseFilterAddressPresenter {
    /**
     * The Dependencies bundle mixes graph lookups, the caller's executorAddress and a fixed
     * getPlacesDelay of 2000L; since that delay comes from neither Params nor the graph, changing
     * it here alters every presenter this factory builds.
     */
    override operator fun invoke(scope: DirectDIAware, params: ChooseFilterAddressPresenter.Params): ChooseFilterAddressPresenter = ChooseFilterAddressPresenter(
        baseDeps = scope.instance(),
        dependencies = ChooseFilterAddressPresenter.Dependencies(
            getPlacesByQueryUseCase = scope.instance(),
            getPlacesDelay = 2000L,
            getAddressByPlaceIdUseCase = scope.instance(),
            addressResultHolder = scope.instance(),
            executorAddress = params.executorAddress,
            getLocation = scope.instance(),
            analytics = scope.instance(),
        )
    )

}
