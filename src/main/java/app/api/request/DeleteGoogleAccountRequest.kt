/*
 * Sets up an authenticated DELETE on /users/google with no request body and decodes the JSON reply
 * into Success. configure hands off to the companion, which fills in the path, the method and
 * three headers from Params. parseResponse then reads the full reply as bytes and decodes them
 * with the Json from dependencies().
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
import ru.syneren.youfix.api.model.Success

public abstract class DeleteGoogleAccountRequest<TEntity, TParams> : ApiUseCase<TEntity,
        Success, TParams, DeleteGoogleAccountRequest.Params>() {
    private val requestConfigurator = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        requestConfigurator.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: Params): Success {
        // A reply that is not valid Success JSON makes decodeFromStream throw, so the error
        // reaches whoever awaits this call.
        return  dependencies().json.decodeFromStream(Success.serializer(),
                ByteArrayInputStream(response.receive<ByteArray>()))
    }

    public companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                encodedPath = "/users/google"
            }
            // No body is set, so every input travels in a header.
            builder.method = HttpMethod.parse("DELETE")
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            // xApiVersion has a default in Params, so callers that leave it out send that fixed
            // string.
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }

    public data class Params(
        public val xDeviceId: String,
        public val authorization: String,
        public val xApiVersion: String = "6.4.25",
    )
}
