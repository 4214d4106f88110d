/*
 * Fetches address autocomplete predictions from Google Places for a text query, limited to one
 * country. Every request from an instance reuses the same session token. searchAddresses asks
 * findPredictions for a request Task, suspends until it finishes, then maps each returned
 * prediction to a PlacePrediction holding its place id, primary text and secondary text.
 */
package address.usecase

import app.map.model.PlacePrediction
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.tasks.await

internal class PlacesPredictionSource(
    private val client: PlacesClient,
    private val token: AutocompleteSessionToken,
    private val restrictionCountry: String,
) : AddressSuggestionsSource {

    private fun findPredictions(
        cancellationTokenSource: CancellationTokenSource,
        query: String
    ): Task<FindAutocompletePredictionsResponse> {
        val request = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(token)
            .setQuery(query)
            .setCountry(restrictionCountry)
            .setCancellationToken(cancellationTokenSource.token)
            .build()

        return client.findAutocompletePredictions(request)
    }

    @Suppress("UnsafeCallOnNullableType")
    override suspend fun searchAddresses(query: String): List<PlacePrediction> {
        // A fresh source per search lets await cancel only this request when the calling coroutine
        // is cancelled.
        val cancellationTokenSource = CancellationTokenSource()
        return findPredictions(cancellationTokenSource, query)
            .await(cancellationTokenSource)
            .autocompletePredictions
            .map {
                PlacePrediction(
                    placeId = it.placeId,
                    placePrimaryText = it.getPrimaryText(null).toString(),
                    placeAddress = it.getSecondaryText(null).toString()
                )
            }
    }
}
