/*
 * Sends a JSON POST that files a complaint against one offer and decodes the reply as Success. The
 * companion fills an HttpRequestBuilder from Params, the instance configure forwards to it, and
 * parseResponse turns the response bytes back into the model, while subclasses supply the TEntity
 * and TParams sides through ApiUseCase.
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
import io.ktor.http.encodeURLQueryComponent
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestCreateComplaint
import ru.syneren.youfix.api.model.Success

/**
 * Use case для операции complaint.
 *
 * Делает две вещи:
 *  - настраивает [HttpRequestBuilder] под конкретную операцию (путь, метод, тело,
 *    заголовки) — вся эта работа собрана в [Companion.applyRequest];
 *  - парсит JSON-ответ обратно в DTO.
 */
abstract class ComplaintRequest<TEntity, TParams> : ApiUseCase<TEntity, Success, TParams, ComplaintRequest.Params>() {

    data class Params(
	    val body: RequestCreateComplaint,
	    val xDeviceId: String,
	    val authorization: String,
	    val offerId: Int
	)

    companion object : RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: kotlinx.serialization.json.Json) {
        // The offer id is turned into a string and put into the path template, so offerId 42
        // yields "/offers/42/complaints"; digits and a leading minus pass through query-component
        // encoding unchanged.
        request.url { encodedPath = "/offers/{offerId}/complaints".replace("{offerId}", params.offerId.toString().encodeURLQueryComponent()) }
        request.method = HttpMethod.parse("POST")
        // The body is serialized with the Json passed in by the caller and sent as
        // application/json text.
        val jsonBody = TextContent(json.encodeToString(RequestCreateComplaint.serializer(), params.body), ContentType.Application.Json)
        request.body = jsonBody
        request.header("X-Device-Id", params.xDeviceId)
        request.header("Authorization", params.authorization)
        request.accept(ContentType.Application.Json)
        }
    }

    override fun configure(request: HttpRequestBuilder, params: Params, json: kotlinx.serialization.json.Json) = builder.configure(request, params, json)

    override suspend fun parseResponse(response: HttpResponse, params: Params): Success {
        val json = dependencies().json
        // The whole body is read into memory before decoding, and JSON that does not match Success
        // makes decodeFromStream throw.
        val body = response.receive<ByteArray>()
        return json.decodeFromStream(Success.serializer(), ByteArrayInputStream(body))
    }

    private val builder = ComplaintRequest
}
