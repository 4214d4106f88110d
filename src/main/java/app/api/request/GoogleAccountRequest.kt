/*
 * Builds a POST that submits a Google account as JSON and decodes the JSON reply into Success. The
 * companion object holds the request setup, so it can be used without an instance, and the
 * instance's configure forwards to it. parseResponse runs afterwards on the received response.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import java.io.ByteArrayInputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.GoogleAccount
import ru.syneren.youfix.api.model.Success

abstract class GoogleAccountRequest<TEntity, TParams> : ApiUseCase<TEntity, Success, TParams, GoogleAccountRequest.Params>() {



    /**
     * Inputs for one call: body becomes the payload and the other fields become headers, with
     * xApiVersion defaulting to "6.4.25" when the caller leaves it out.
     */
    data class Params(
            val body: GoogleAccount,
            val xDeviceId: String,
            val authorization: String,
            val xApiVersion: String = "6.4.25"
    )

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun parseResponse(response: HttpResponse, params: Params): Success {
        /**
         * Reads the whole body into memory first, then decodes it with the Json from
         * dependencies(). A body that does not fit Success makes decoding throw.
         */
        return dependencies().json.decodeFromStream(Success.serializer(), ByteArrayInputStream(response.call.receive<ByteArray>()))
    }

    companion object : RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            request.url { encodedPath = "/users/google" }
            request.method = HttpMethod.parse("POST")
            // The body is serialized with the Json passed into configure, which is not necessarily
            // the one parseResponse decodes with.
            request.body = TextContent(json.encodeToString(GoogleAccount.serializer(), params.body), ContentType.Application.Json)
            request.header("X-Device-Id", params.xDeviceId)
            request.header("Authorization", params.authorization)
            request.header("x-api-version", params.xApiVersion)
            request.accept(ContentType.Application.Json)
        }
    }

    private val builder = GoogleAccountRequest
    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) = builder.configure(request, params, json)
}
