/*
 * Geocodes an AutocompleteAddress through the Google Geocoding JSON API. configure puts the
 * address text and API key into the query, parseResponse decodes the body into GeocodingResponse
 * with the shared Json instance, and transform turns the status and first result into a
 * Coordinate, null or an exception. The params pass through buildRequestParams unchanged.
 */
package address.usecase

import app.api.request.ApiUseCase
import geocode.GeocodingStatus
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import kotlinx.serialization.json.Json
import ru.syneren.youfix.domain.UndefinedApiException
import ru.syneren.youfix.domain.address.GeocodingResponse
import ru.syneren.youfix.entity.GeocodingException
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.model.address.AutocompleteAddress

class GetCoordinateByAutocompleteAddressViaGoogle(
    override val dependencies: ApiUseCase.Dependencies,
    private val googleGeocodingApiKey: String,
) : ApiUseCase<Coordinate?, GeocodingResponse, AutocompleteAddress, AutocompleteAddress>(),
    GetCoordinateByAutocompleteAddressUseCase {

    override fun configure(builder: HttpRequestBuilder, params: AutocompleteAddress, json: Json) = with(builder) {
        url {
            encodedPath = "json"
        }
        // Non-null parts are joined with the default ", " separator in colony, area, postcode,
        // state order; for example colony Centro, area null, postcode 06000, state CDMX gives
        // "Centro, 06000, CDMX".
        parameter(
            "address",
            params.run {
                listOf(
                    colony,
                    area,
                    postcode,
                    state,
                ).filterNotNull().joinToString()
            }
        )
        parameter("key", googleGeocodingApiKey)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: AutocompleteAddress,
    ): GeocodingResponse = dependencies.json.decodeFromString(GeocodingResponse.serializer(), response.readText())

    override suspend fun transform(
        result: GeocodingResponse,
        params: AutocompleteAddress,
    ): Coordinate? {
        // A response without a status is treated as an undefined API error.
        val status = result.status ?: throw UndefinedApiException()
        return if (GeocodingStatus.OK.name == status) {
            return result.results
                ?.firstOrNull()
                ?.geometry
                ?.location
                ?.run {
                    // Null is returned if there are no results or any of geometry, location, lat
                    // or lng is missing.
                    lat?.let { lat ->
                        lng?.let { lng ->
                            Coordinate(
                                lat.toDouble(),
                                lng.toDouble(),
                            )
                        }
                    }
                }
        } else if (GeocodingStatus.ZERO_RESULTS.name == status) {
            null
        } else {
            // Any other status is mapped to its GeocodingStatus constant; a status string matching
            // no constant makes valueOf throw IllegalArgumentException.
            throw GeocodingException(GeocodingStatus.valueOf(status))
        }
    }

    override suspend fun buildRequestParams(params: AutocompleteAddress): AutocompleteAddress = params
}
