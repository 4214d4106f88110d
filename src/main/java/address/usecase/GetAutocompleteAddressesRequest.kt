/*
 * Queries the postcode autocomplete endpoint with a partly filled address and returns the matching
 * postcode entries as AutocompleteAddress values; buildRequestParams turns the input into the
 * request body and transform maps the response list back.
 */
package address.usecase

import app.api.request.ApiUseCase
import app.api.request.PostcodeAutocompleteEndpoint
import ru.syneren.youfix.api.model.RequestPostcodeAutocomlete
import ru.syneren.youfix.api.model.ResponsePostcode
import ru.syneren.youfix.api.model.ResponsePostcodesList
import ru.syneren.youfix.entity.model.address.AutocompleteAddress

class GetAutocompleteAddressesRequest(
    override val dependencies: ApiUseCase.Dependencies,
) : PostcodeAutocompleteEndpoint<List<AutocompleteAddress>, AutocompleteAddress>() {

    /**
     * Copies state, colony, area and postcode into the request and always asks for a full search.
     */
    private fun AutocompleteAddress.toPostcodeRequest(): RequestPostcodeAutocomlete {
        return RequestPostcodeAutocomlete(
            state,
            colony,
            area,
            postcode,
            fullSearch = true
        )
    }

    private fun ResponsePostcode.toAutocompleteAddress(): AutocompleteAddress {
        return AutocompleteAddress(
            postcode,
            state,
            area,
            colony,
        )
    }

    /**
     * A missing postcodes list yields an empty list rather than null.
     */
    override suspend fun transform(
        result: ResponsePostcodesList,
        params: AutocompleteAddress,
    ): List<AutocompleteAddress> =
        result.postcodes?.map { it.toAutocompleteAddress() } ?: emptyList()

    override suspend fun buildRequestParams(params: AutocompleteAddress): Params {
        return Params(params.toPostcodeRequest())
    }
}
