/*
 * Builds a POST that sends a file-upload description as JSON and decodes the reply into
 * ResponseUploadListFiles. The companion object holds the setup, so it works without an instance,
 * and the instance's configure forwards to it. parseResponse then turns the received bytes into
 * the result type.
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
import ru.syneren.youfix.api.model.RequestFileUploadServer
import ru.syneren.youfix.api.model.ResponseUploadListFiles

internal abstract class PortfolioPhotoUpload<TEntity, TParams> : ApiUseCase<TEntity, ResponseUploadListFiles, TParams, PortfolioPhotoUpload.Params>() {

    /**
     * body is the only field sent as payload; the rest go into headers, with xApiVersion falling
     * back to "6.4.26".
     */
    data class Params(
            val body: RequestFileUploadServer,
            val xDeviceId: String,
            val authorization: String,
            val xApiVersion: String = "6.4.26"
    )

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseUploadListFiles {
        /**
         * The entire body is received as a byte array, then decoded with the Json from
         * dependencies(). JSON that does not fit ResponseUploadListFiles makes this throw.
         */
        return dependencies().json.decodeFromStream(ResponseUploadListFiles.serializer(), ByteArrayInputStream(response.call.receive<ByteArray>()))
    }

    companion object : RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            request.url { encodedPath = "/offers/portfolio/photos/upload" }
            request.method = HttpMethod.parse("POST")
            // Serializes the body with the Json handed to configure and labels the payload as
            // application/json.
            request.body = TextContent(json.encodeToString(RequestFileUploadServer.serializer(), params.body), ContentType.Application.Json)
            request.header("X-Device-Id", params.xDeviceId)
            request.header("Authorization", params.authorization)
            request.header("x-api-version", params.xApiVersion)
            request.accept(ContentType.Application.Json)
        }
    }

    private val builder = PortfolioPhotoUpload
    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) = builder.configure(request, params, json)
}
