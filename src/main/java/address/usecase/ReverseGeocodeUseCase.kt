/*
 * Looks up a FullAddress for a place id through the Google Geocoding JSON endpoint, in the current
 * app language. Its overrides feed the ApiUseCase base. The params pass through unchanged as the
 * place id, and configure adds the path and query parameters. parseResponse decodes the body with
 * the shared Json, and transform either throws on a bad status or returns the first parsed
 * address.
 */
package address.usecase

import app.api.request.ApiUseCase
import geocode.parseAddresses
import geocode.GeocodingStatus
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.statement.readText
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.json.Json
import ru.syneren.youfix.domain.UndefinedApiException
import ru.syneren.youfix.domain.address.GeocodingResponse
import ru.syneren.youfix.entity.GeocodingException
import ru.syneren.youfix.entity.model.address.FullAddress

internal class ReverseGeocodeUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val googleGeocodingApiKey: String,
    private val getCurrentLanguage: () -> String
) : ApiUseCase<FullAddress, GeocodingResponse, String, String>(),
    AddressTitleUseCase {

    override fun configure(
        requestBuilder: HttpRequestBuilder,
        params: String,
        json: Json
    ) {
        requestBuilder.url {
            path("json")
            requestBuilder.parameter("place_id", params)
            // The language is read on each request, so a language change applies to the next
            // lookup without rebuilding this object.
            requestBuilder.parameter("language", getCurrentLanguage())
            requestBuilder.parameter("key", googleGeocodingApiKey)
        }
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: String
    ): GeocodingResponse {
        return dependencies.json.decodeFromString(
            GeocodingResponse.serializer(),
            response.readText()
        )
    }

    override suspend fun transform(
        result: GeocodingResponse,
        params: String
    ): FullAddress {
        // A missing status is reported separately from a known non-OK status.
        if (result.status == null) {
            throw UndefinedApiException()
        }
        if (result.status != GeocodingStatus.OK.name) {
            // valueOf throws IllegalArgumentException if the status text matches no
            // GeocodingStatus name.
            throw GeocodingException(GeocodingStatus.valueOf(result.status))
        }
        // first() throws NoSuchElementException when parsing yields no address.
        return result.parseAddresses().first()
    }

    override suspend fun buildRequestParams(params: String): String {
        return params
    }
}
