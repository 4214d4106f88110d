/*
 * Posts a JSON file-upload request body to the warranty photo endpoint with auth and device
 * headers, then decodes the reply into a list-of-files model. The stateless companion does all the
 * builder setup, and the instance configure only forwards to it. The base use case is expected to
 * call configure before sending and parseResponse once a response arrives.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.ByteArrayInputStream
import io.ktor.http.HttpMethod
import ru.syneren.youfix.api.model.RequestFileUploadServer
import ru.syneren.youfix.api.model.ResponseUploadListFiles

abstract class UploadServerRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseUploadListFiles, TParams, UploadServerRequest.UploadServerParams>() {

    private val companion = Companion

    /**
     * The body object is serialized as is; the three strings become headers, and xApiVersion falls
     * back to its default when omitted.
     */
    data class UploadServerParams(
        val body: RequestFileUploadServer,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26"
    )


    companion object : RequestConfigurer<UploadServerParams> {

        override fun configure(builder: HttpRequestBuilder, params: UploadServerParams, json: Json) {
            builder.url { urlBuilder -> urlBuilder.encodedPath = "/offers/warranty/photo" }
            builder.method = (HttpMethod.parse("POST"))
            // The body is encoded with the Json argument of configure and sent as text marked
            // application/json, the same type the Accept header asks for back.
            builder.body = TextContent(json.encodeToString(RequestFileUploadServer.serializer(), params.body), ContentType.Application.Json)
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }

    }



    override fun configure(builder: HttpRequestBuilder, params: UploadServerParams, json: Json) {
        return companion.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: UploadServerParams): ResponseUploadListFiles {
        // Reads the complete body into memory, then decodes it with the Json from dependencies();
        // a reply that does not fit the model makes decoding throw.
        return dependencies().json.decodeFromStream(ResponseUploadListFiles.serializer(), ByteArrayInputStream(response.receive<ByteArray>()))
    }

}
