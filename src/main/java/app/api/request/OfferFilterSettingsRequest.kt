/*
 * Builds a GET with no body to /offers/user/settings/filter and decodes the JSON reply into
 * GetOffersFilterSettings. The setup lives in the companion object, and the instance configure
 * forwards to it. parseResponse buffers the full body as bytes before decoding it with the json
 * from dependencies().
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.GetOffersFilterSettings

abstract class OfferFilterSettingsRequest<TEntity, TParams> : ApiUseCase<TEntity, GetOffersFilterSettings, TParams, OfferFilterSettingsRequest.Params>() {
    companion object : RequestConfigurer<Params> {
        override fun configure(b: HttpRequestBuilder, params: Params, json: Json) {
            b.url {
                encodedPath = "/offers/user/settings/filter"
            }
            b.method = HttpMethod.parse("GET")

            // Authorization is optional here: when it is null the header is left out entirely
            // rather than sent empty.
            params.authorization?.also { b.header("Authorization", it) }
            b.header("x-api-version", params.xApiVersion)
            b.header("X-Device-Id", params.xDeviceId)
            b.accept(ContentType.Application.Json)
        }
    }

    /**
     * xApiVersion comes first and has a default, so to keep that default the caller must pass
     * xDeviceId and authorization by name.
     */
    data class Params(
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
        val authorization: String?,
    )

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) = Companion.configure(builder, params, json)

    override suspend fun parseResponse(res: HttpResponse, params: Params): GetOffersFilterSettings =
        with(dependencies()) { json.decodeFromStream(GetOffersFilterSettings.serializer(), ByteArrayInputStream(res.receive<ByteArray>())) }
}
