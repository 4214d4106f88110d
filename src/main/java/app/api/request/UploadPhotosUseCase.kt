/*
 * Sends RequestFileUploadServer as a JSON POST to /offers/photos and decodes the reply as
 * ResponseUploadListFiles. The companion fills an HttpRequestBuilder from Params, and the
 * class-level configure forwards every call to it. parseResponse then decodes the reply. Only an
 * authorization string is required besides the body, since the API version has a default.
 */
package app.api.request

import java.io.ByteArrayInputStream

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

import ru.syneren.youfix.api.model.RequestFileUploadServer
import ru.syneren.youfix.api.model.ResponseUploadListFiles

abstract class UploadPhotosUseCase<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseUploadListFiles, TParams, UploadPhotosUseCase.Params>() {
    companion object : RequestConfigurer<UploadPhotosUseCase.Params> {
        // Sends the JSON body as a POST request with the auth and version headers
        override fun configure(
            request: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            request.url {
                encodedPath = "/offers/photos"
            }

            request.method = HttpMethod.parse("POST")

            val body: RequestFileUploadServer = params.body
            val contentType = ContentType.Application.Json

            val contentText = json.encodeToString(
                RequestFileUploadServer.serializer(), body
            )

            // The upload goes as one JSON document built from params.body, not as a multipart
            // form.
            request.body = TextContent(contentText, contentType)

            // Only these two headers are set; no X-Device-Id header goes out for this call.
            request.header("Authorization", params.authorization)
            request.header("x-api-version", params.xApiVersion)

            request.accept(contentType)

        }
    }

    /**
     * xApiVersion defaults to "6.4.26" when omitted; body and authorization must be given.
     */
    data class Params(
        val body: RequestFileUploadServer,
        val authorization: String,
        val xApiVersion: String = "6.4.26"
    )

    /**
     * Holds the companion so the instance configure below reuses the same request setup.
     */
    private val requestBuilder = Companion

    override fun configure(
        request: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        requestBuilder.configure(request, params, json)
    }

    // Reads the whole body as bytes and decodes it with the shared Json instance
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ) = dependencies.json.decodeFromStream(
        ResponseUploadListFiles.serializer(),
        ByteArrayInputStream(response.receive<ByteArray>())
    )
}
