package address.usecase

import app.api.request.ApiUseCase
import geocode.GeocodingMapper
import geocode.GeocodingStatus
import io.ktor.client.request.HttpRequestBuilder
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

    /**
     * The params string is sent as the place_id, with the current language read on every request
     * rather than once.
     */
    override fun configureRequest(
        requestBuilder: HttpRequestBuilder,
        params: String,
        json: Json
    ) {
        requestBuilder.url {
            m("json")
            ki.i_2.c(requestBuilder, "place_id", params)
            ki.i_2.c(requestBuilder, "language", getCurrentLanguage())
            ki.i_2.c(requestBuilder, "key", googleGeocodingApiKey)
        }
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: String
    ): GeocodingResponse {
        return dependencies.json.b(
            GeocodingResponse.serializer(),
            mi.h_2.b(response)
        )
    }

    override suspend fun toFullAddress(
        result: GeocodingResponse,
        params: String
    ): FullAddress {
        // A missing status is reported as an undefined API error rather than as a geocoding
        // status.
        if (result.status == null) {
            throw UndefinedApiException()
        }
        // Any status other than OK is mapped back to its enum constant; valueOf throws
        // IllegalArgumentException for a status string it does not know.
        if (result.status != GeocodingStatus.OK.name) {
            throw GeocodingException(GeocodingStatus.valueOf(result.status))
        }
        return wj.r_2.X(GeocodingMapper.mapResult(result))
    }

    /**
     * The place id needs no change before the request is built.
     */
    override suspend fun transformParams(params: String): String {
        return params
    }
}
