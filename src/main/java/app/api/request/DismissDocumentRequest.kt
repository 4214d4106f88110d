/*
 * Builds and decodes the POST request that dismisses the user's document. configure delegates to
 * the companion, which sets a fixed path, an empty body and the device, authorization and version
 * headers. parseResponse then reads the reply fully and decodes it as ResponseUser.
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseUser
import java.io.ByteArrayInputStream

abstract class DismissDocumentRequest<TEntity, TParams>
    : ApiUseCase<TEntity, ResponseUser, TParams, DismissDocumentRequest.Params>() {

    /**
     * Points to the stateless companion, so both the instance and the companion build identical
     * requests.
     */
    private val builder = DismissDocumentCompanion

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
    ): ResponseUser {
        val json: Json = dependencies().json
        // The whole reply is read into memory first, and a body that does not match ResponseUser
        // makes decoding throw.
        return json.decodeFromStream(
            ResponseUser.serializer(),
            ByteArrayInputStream(response.call.receive<ByteArray>())
        )
    }

    companion object DismissDocumentCompanion : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            builder.url {
                // The path has no placeholders, so every call targets the same endpoint whatever
                // the Params hold.
                encodedPath = "/users/document/dismiss"
            }
            builder.method = HttpMethod.parse("POST")
            // The POST carries a zero-length text body with a wildcard content type, because the
            // dismiss action needs no payload.
            builder.body = TextContent("", ContentType.Any)
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * The endpoint takes no arguments beyond these headers, and only the version header has a
     * default.
     */
    data class Params(
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.25"
    )
}
