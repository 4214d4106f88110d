/*
 * Builds and decodes a POST to /users/document that sends a RequestFileUploadServer as a JSON text
 * body and decodes a ResponseUploadListFiles from the reply. The instance configure is only a
 * pass-through to the companion's RequestConfigurer, so the builder is filled the same way whether
 * or not a use-case instance exists. parseResponse buffers the whole response body before decoding
 * it.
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestFileUploadServer
import ru.syneren.youfix.api.model.ResponseUploadListFiles

abstract class UploadFilesRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseUploadListFiles, TParams, UploadFilesRequest.UploadFilesParams>() {

    /**
     * Keeping the companion in a field routes the instance method through the one shared configure
     * routine.
     */
    private val configurer = Companion

    override fun configure(builder: HttpRequestBuilder, params: UploadFilesParams, json: Json) {
        configurer.configure(builder, params, json)
    }

    // Reads the raw body and decodes it with the configured Json instance
    override suspend fun parseResponse(response: HttpResponse, params: UploadFilesParams): ResponseUploadListFiles =
        dependencies().json.decodeFromStream(
            ResponseUploadListFiles.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>())
        )

    companion object : RequestConfigurer<UploadFilesParams> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: UploadFilesParams,
            json: Json
        ) {

            with(builder) {
                url {
                    // The upload goes as JSON text, not as multipart form data.
                    encodedPath = "/users/document"
                }
                method = HttpMethod.parse("POST")
                // The body is serialized with the Json passed in, not dependencies().json, so both must
                // agree on naming and defaults for the server to read it.
                body = TextContent(
                    json.encodeToString(
                        RequestFileUploadServer.serializer(),
                        params.body
                    ), ContentType.Application.Json
                )
                // Authorization and xDeviceId are non-null, so every request carries all three
                // headers.
                header("X-Device-Id", params.xDeviceId)
                header("Authorization", params.authorization)
                header("x-api-version", params.xApiVersion)
            }

            // accept runs after the with block and adds Accept: application/json beside the custom
            // headers.
            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * xApiVersion defaults to 6.4.25 when omitted, and toString labels the output Params.
     */
    data class UploadFilesParams(
        val body: RequestFileUploadServer,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.25"
    ) {
        override fun toString(): String =
            "Params(body=$body, xDeviceId=$xDeviceId, authorization=$authorization, xApiVersion=$xApiVersion)"
    }
}
