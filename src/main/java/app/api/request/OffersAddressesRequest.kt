/*
 * Describes a GET call for the offer addresses list and decodes its JSON reply into
 * ResponseOffersAddresses. configure hands the request to the companion builder, which sets the
 * fixed path and the device, authorization and version headers. parseResponse decodes the reply
 * with dependencies().json.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseOffersAddresses
import java.io.ByteArrayInputStream

abstract class OffersAddressesRequest<TEntity : Any, TParams> : ApiUseCase<TEntity, ResponseOffersAddresses, TParams, OffersAddressesRequest.Params>() {

    private val builder = OffersAddressesRequestBuilder

    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseOffersAddresses {
        val json = dependencies().json
        val serializer = ResponseOffersAddresses.serializer()
        // The body is read as raw bytes and decoded with the shared Json instance
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) =
        builder.configure(request, params, json)

    /**
     * Only the three header values vary; xApiVersion falls back to its default when omitted.
     */
    data class Params(
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
    )

    companion object OffersAddressesRequestBuilder : RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            // The path has no placeholders, so it is set as is, and no request body is attached
            // for this GET.
            request.url { encodedPath = "/offers/addresses" }
            request.method = HttpMethod.parse("GET")

            request.header("X-Device-Id", params.xDeviceId)
            request.header("Authorization", params.authorization)
            request.header("x-api-version", params.xApiVersion)
            // Asks the server for application/json, matching the JSON decoding done in
            // parseResponse.
            request.accept(ContentType.Application.Json)
        }
    }
}
