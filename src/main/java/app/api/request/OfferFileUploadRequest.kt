/*
 * Builds a JSON POST to /offers/files/upload from a Params value and decodes the JSON reply into
 * ResponseUploadListFiles. The companion object holds the request setup, so it can be called
 * without an instance, and the class's own configure forwards to it. parseResponse reads the whole
 * body as bytes and decodes it with the json from dependencies().
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestOfferFileUpload
import ru.syneren.youfix.api.model.ResponseUploadListFiles

abstract class OfferFileUploadRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseUploadListFiles, TParams, OfferFileUploadRequest.Params>() {
    companion object : RequestConfigurer<Params> {
        override fun configure(b: HttpRequestBuilder, params: Params, json: Json) {
            b.url {
                encodedPath = "/offers/files/upload"
            }
            b.method = HttpMethod.parse("POST")

            // The body is serialized with the json passed into configure, not with the one from
            // dependencies(), and is sent as application/json text.
            b.body = TextContent(json.encodeToString(RequestOfferFileUpload.serializer(), params.body), ContentType.Application.Json)
            b.header("X-Device-Id", params.xDeviceId)
            b.header("Authorization", params.authorization)
            b.header("x-api-version", params.xApiVersion)
            b.accept(ContentType.Application.Json)
        }
    }

    /**
     * Only xApiVersion has a default; the other three fields must be supplied and are sent as
     * given.
     */
    data class Params(
        val body: RequestOfferFileUpload,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
    )

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) = Companion.configure(builder, params, json)

    override suspend fun parseResponse(res: HttpResponse, params: Params): ResponseUploadListFiles =
        with(dependencies()) { json.decodeFromStream(ResponseUploadListFiles.serializer(), ByteArrayInputStream(res.receive<ByteArray>())) }
}
