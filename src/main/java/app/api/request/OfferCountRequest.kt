/*
 * Builds and decodes the GET request that fetches the dashboard offer count. configure delegates
 * to the companion, which sets a fixed path and the device, authorization and version headers.
 * parseResponse reads the reply fully and decodes it as ResponseCount.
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
import ru.syneren.youfix.api.model.ResponseCount
import java.io.ByteArrayInputStream

abstract class OfferCountRequest<TEntity, TParams>
    : ApiUseCase<TEntity, ResponseCount, TParams, OfferCountRequest.Params>() {

    /**
     * Points to the stateless companion, so the instance and the companion build the same request.
     */
    private val builder = OfferCountCompanion

    override fun configure(
        builder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        this.builder.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponseCount {
        val json: Json = dependencies().json
        // The reply is buffered fully, and a body that does not match ResponseCount makes decoding
        // throw.
        return json.decodeFromStream(
            ResponseCount.serializer(),
            ByteArrayInputStream(response.call.receive<ByteArray>())
        )
    }

    companion object OfferCountCompanion : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            builder.url {
                encodedPath = "/offers/dashboard/count"
            }
            // Unlike the POST requests, this one never sets a body, so the GET goes out with none.
            builder.method = HttpMethod.parse("GET")
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * Only header values are carried; the count takes no filters in the path or query.
     */
    data class Params(
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26"
    )
}
