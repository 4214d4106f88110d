/*
 * Resolves a coordinate through another GetCoordinateByAutocompleteAddressUseCase, retrying with
 * postcode and state only when the full address gives null.
 */
package address.usecase

import app.base.invoke
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.model.address.AutocompleteAddress

class GetCoordinateByAutocompleteAddressUseCaseImpl(
    private val getCoordinateByAutocompleteAddressUseCase: GetCoordinateByAutocompleteAddressUseCase,
) : GetCoordinateByAutocompleteAddressUseCase {

    override suspend fun load(params: AutocompleteAddress): Coordinate? {
        // The retry passes only postcode and state, so an address whose finer fields match nothing
        // can still resolve; its result, null included, is returned unchanged.
        return getCoordinateByAutocompleteAddressUseCase.invoke(params)
            ?: getCoordinateByAutocompleteAddressUseCase.invoke(
                AutocompleteAddress(postcode = params.postcode, state = params.state)
            )
    }
}
