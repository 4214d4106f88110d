/*
 * Posts a JSON file-upload description to the feedback photo endpoint and decodes the reply into
 * ResponseUploadListFiles. Params feed the companion's configure, which the instance configure
 * delegates to, and parseResponse decodes the fully read response with the Json from
 * dependencies().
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
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestFileUploadServer
import ru.syneren.youfix.api.model.ResponseUploadListFiles

/**
 * Use case для операции feedbackPhoto.
 *
 * Делает две вещи:
 *  - настраивает [HttpRequestBuilder] под конкретную операцию (путь, метод, тело,
 *    заголовки) — вся эта работа собрана в [Companion.applyRequest];
 *  - парсит JSON-ответ обратно в DTO.
 */
abstract class FeedbackPhotoRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseUploadListFiles, TParams, FeedbackPhotoRequest.Params>() {

    /**
     * xApiVersion defaults to the literal sent as x-api-version, and authorization is nullable,
     * unlike the other header fields here.
     */
    data class Params(
	    val body: RequestFileUploadServer,
	    val xDeviceId: String,
	    val xApiVersion: String = "6.4.25",
	    val authorization: String?
	)

    companion object : RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: kotlinx.serialization.json.Json) {
        request.url { encodedPath = "/users/feedback/photo" }
        request.method = HttpMethod.parse("POST")
        val jsonBody = TextContent(json.encodeToString(RequestFileUploadServer.serializer(), params.body), ContentType.Application.Json)
        request.body = jsonBody
        request.header("X-Device-Id", params.xDeviceId)
        // With authorization null the Authorization header is left out entirely rather than sent
        // empty, so the request goes out without credentials.
        if (params.authorization != null) request.header("Authorization", params.authorization)
        request.header("x-api-version", params.xApiVersion)
        request.accept(ContentType.Application.Json)
        }
    }

    /**
     * Delegation keeps the request shape in one place, so the companion can also serve as a
     * RequestConfigurer on its own, without an instance.
     */
    override fun configure(request: HttpRequestBuilder, params: Params, json: kotlinx.serialization.json.Json) = builder.configure(request, params, json)

    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseUploadListFiles {
        val json = dependencies().json
        val body = response.receive<ByteArray>()
        // decodeFromStream throws if the bytes are not valid JSON for ResponseUploadListFiles.
        return json.decodeFromStream(ResponseUploadListFiles.serializer(), ByteArrayInputStream(body))
    }

    private val builder = FeedbackPhotoRequest
}
