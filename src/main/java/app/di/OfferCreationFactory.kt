package app.di

import offersearch2.ChooseFilterAddressPresenter
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

/**
 * Builds ChooseFilterAddressPresenter from runtime Params plus graph dependencies; only
 * params.address is passed on.
 */
internal object OfferCreationFactory : (DirectDIAware, ChooseFilterAddressPresenter.Params) -> ChooseFilterAddressPresenter {
    /**
     * Suggestions are debounced by 2000 ms, so typed text waits two seconds before a lookup; every
     * other argument resolves by type from the scope.
     */
    override operator fun invoke(scope: DirectDIAware, params: ChooseFilterAddressPresenter.Params): ChooseFilterAddressPresenter = ChooseFilterAddressPresenter(
        dependencies = scope.instance(),
        args = ChooseFilterAddressPresenter.Dependencies(
            addressSuggestionsSource = scope.instance(),
            debounceMillis = 2000L,
            addressTitleUseCase = scope.instance(),
            repository = scope.instance(),
            getLocation = scope.instance(),
            params = params.address,
            eventConsumer = scope.instance(),
        )
    )

}
