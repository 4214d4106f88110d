/*
 * Runs the postcode autocomplete request, logging its result at debug level, and turns an HTTP 404
 * into an empty list.
 */
package address.usecase

import android.util.Log
import ru.syneren.youfix.api.ApiException
import ru.syneren.youfix.entity.model.address.AutocompleteAddress

class GetAutocompleteAddressesUseCaseImpl(
    private val getAutocompleteAddressesRequest: GetAutocompleteAddressesRequest,
) : GetAutocompleteAddressesUseCase {

    override suspend fun load(
        params: AutocompleteAddress,
    ): List<AutocompleteAddress> {
        return try {
            getAutocompleteAddressesRequest.invoke(params).also { Log.d("GetAddresses", "result: $it") } 
        } catch (ex: ApiException) {
            // Any other ApiException status is rethrown; other exception types are not caught
            // here.
            if (ex.httpCode == 404) {
                emptyList()
            } else {
                throw ex
            }
        }
    }
}
