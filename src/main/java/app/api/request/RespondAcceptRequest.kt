/*
 * Accepts one respond to an offer by POSTing RequestRespondAccept to a path built from both ids,
 * and decodes the reply as Success. The companion sets the path, method, JSON body and the device,
 * version and Authorization headers. The instance configure delegates there, and parseResponse
 * decodes the fully read body with dependencies().json.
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
import ru.syneren.youfix.api.model.RequestRespondAccept
import ru.syneren.youfix.api.model.Success

/**
 * Use case для операции respondAccept.
 *
 * Делает две вещи:
 *  - настраивает [HttpRequestBuilder] под конкретную операцию (путь, метод, тело,
 *    заголовки) — вся эта работа собрана в [Companion.applyRequest];
 *  - парсит JSON-ответ обратно в DTO.
 */
abstract class RespondAcceptRequest<TEntity, TParams> : ApiUseCase<TEntity, Success, TParams, RespondAcceptRequest.Params>() {

    /**
     * Both ids go into the path. The body, device id and authorization are required, and only
     * xApiVersion has a default.
     */
    data class Params(
	    val body: RequestRespondAccept,
	    val offerId: Int,
	    val respondId: Int,
	    val xDeviceId: String,
	    val xApiVersion: String = "6.4.26",
	    val authorization: String
	)

    companion object : RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: kotlinx.serialization.json.Json) {
        // Placeholders are replaced one after the other, so offerId 7 and respondId 15 give
        // "/offers/7/responds/15/accept". A substituted number cannot contain the second
        // placeholder, so the order of the replacements does not change the result.
        request.url { encodedPath = "/offers/{offerId}/responds/{respondId}/accept".replace("{offerId}", params.offerId.toString().encodeURLQueryComponent()).replace("{respondId}", params.respondId.toString().encodeURLQueryComponent()) }
        request.method = HttpMethod.parse("POST")
        val jsonBody = TextContent(json.encodeToString(RequestRespondAccept.serializer(), params.body), ContentType.Application.Json)
        request.body = jsonBody
        request.header("X-Device-Id", params.xDeviceId)
        request.header("x-api-version", params.xApiVersion)
        request.header("Authorization", params.authorization)
        request.accept(ContentType.Application.Json)
        }
    }

    /**
     * builder is the companion itself, assigned when the instance is constructed.
     */
    override fun configure(request: HttpRequestBuilder, params: Params, json: kotlinx.serialization.json.Json) = builder.configure(request, params, json)

    override suspend fun parseResponse(response: HttpResponse, params: Params): Success {
        val json = dependencies().json
        val body = response.receive<ByteArray>()
        // A body that is not valid Success JSON makes decoding throw instead of returning a value.
        return json.decodeFromStream(Success.serializer(), ByteArrayInputStream(body))
    }

    private val builder = RespondAcceptRequest
}
