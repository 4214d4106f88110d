/*
 * Turns a coordinate into a list of addresses through a reverse-geocoding HTTP call. configure
 * adds the coordinate, the current language, the API key and an optional postal-code filter to a
 * request under the "json" path. parseResponse decodes the body text into a GeocodingResponse.
 * transform checks the status and maps the results through parseAddresses. buildRequestParams
 * passes the params through unchanged, and each step overrides a hook of ApiUseCase.
 */
package geocode

import app.api.request.ApiUseCase
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import kotlinx.serialization.json.Json
import ru.syneren.youfix.domain.UndefinedApiException
import ru.syneren.youfix.domain.address.GeocodingResponse
import ru.syneren.youfix.entity.GeocodingException
import ru.syneren.youfix.entity.model.address.FullAddress

class ReverseGeocodingListRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val googleGeocodingApiKey: String,
    private val getCurrentLanguage: () -> String
) : ApiUseCase<List<FullAddress>, GeocodingResponse, ReverseGeocodingRequest.Params, ReverseGeocodingRequest.Params>(),
    ReverseGeocodingRequest {

    override fun configure(
        request: HttpRequestBuilder,
        params: ReverseGeocodingRequest.Params,
        json: Json
    ) {
        request.url {
            path("json")
            // The coordinate is sent as "lat,lng": latitude 19.43 and longitude -99.13 give
            // "19.43,-99.13".
            request.parameter("latlng", "${params.coordinate.latitude},${params.coordinate.longitude}")
            // The language is read on every request, so a change applies from the next call.
            request.parameter("language", getCurrentLanguage())
            request.parameter("key", googleGeocodingApiKey)
            // When set, this limits the response to postal_code results.
            if (params.isPostCodeRequired)
                request.parameter("result_type", "postal_code")
        }
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: ReverseGeocodingRequest.Params
    ): GeocodingResponse {
        return dependencies.json.decodeFromString(GeocodingResponse.serializer(), response.readText())
    }

    override suspend fun transform(
        result: GeocodingResponse,
        params: ReverseGeocodingRequest.Params
    ): List<FullAddress> {
        // A response with no status at all is reported as UndefinedApiException.
        val status = result.status ?: throw UndefinedApiException()
        // ZERO_RESULTS counts as success and gives an empty list through parseAddresses, while the
        // other listed statuses throw GeocodingException. A status string that matches no constant
        // makes valueOf throw IllegalArgumentException.
        if (status != GeocodingStatus.OK.name && status != GeocodingStatus.ZERO_RESULTS.name) {
            throw GeocodingException(GeocodingStatus.valueOf(status))
        }

        return result.parseAddresses()
    }

    override suspend fun buildRequestParams(params: ReverseGeocodingRequest.Params): ReverseGeocodingRequest.Params =
        params
}
