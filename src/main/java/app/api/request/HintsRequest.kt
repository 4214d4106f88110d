/*
 * Builds an unauthenticated GET to /offers/categories/hints/v2 that passes the given text as a
 * query parameter and decodes the JSON reply as ResponseHints. configure forwards to the stateless
 * companion configurer, and parseResponse buffers and decodes the reply. No body and no device or
 * authorization headers are sent.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseHints

public abstract class HintsRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseHints, TParams, HintsRequest.Params>() {

    data class Params(
        val text: String,
        val xApiVersion: String = "6.4.26"
    )


    private val configurer: HintsConfigurer = HintsConfigurer

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json): Unit = with(builder) {
        configurer.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseHints =
        dependencies().json.decodeFromStream(ResponseHints.serializer(), ByteArrayInputStream(response.receive<ByteArray>()))

    public companion object HintsConfigurer :
        RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json): Unit = with(builder) {
            url {
                encodedPath = "/offers/categories/hints/v2"
                // Inside with(builder) this resolves to the request builder's parameter function,
                // which appends text to the query string with Ktor's encoding; text cannot be
                // null, so the parameter is always present.
                parameter("text", params.text)
            }

            // GET carries no body, so the only inputs the server sees are the query text and the
            // version header.
            method = HttpMethod.parse("GET")

            header("x-api-version", params.xApiVersion)


            // only for responses with json bodies
            accept(ContentType.Application.Json)
        }
    }


}
