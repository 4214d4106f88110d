/*
 * Builds and decodes a POST to /users/phone/restore. The companion, as a RequestConfigurer, fills
 * a Ktor request builder with the path, method, JSON body and headers, all taken from Params. The
 * abstract class sends its own configure to that companion and decodes the reply body into
 * ResponseSig. Subclasses supply the TEntity and TParams sides through ApiUseCase.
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
import ru.syneren.youfix.api.model.RequestMineRen
import ru.syneren.youfix.api.model.ResponseSig
import java.io.ByteArrayInputStream

abstract class MineRenRequest<TEntity : Any, TParams> :
    ApiUseCase<TEntity, ResponseSig, TParams, MineRenRequest.Params>() {

    companion object : RequestConfigurer<Params> {
        override fun configure(
            request: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            request.apply {
                // Only the encoded path is set here, so the scheme and host come from whatever the
                // builder already holds.
                url { encodedPath = "/users/phone/restore" }
                method = HttpMethod.Post
                // The body is encoded to a JSON string before sending and wrapped as TextContent,
                // so it goes out already labelled application/json.
                body = TextContent(json.encodeToString(RequestMineRen.serializer(), params.body), ContentType.Application.Json)
                header("X-Device-Id", params.xDeviceId)
                header("x-api-version", params.xApiVersion)
                accept(ContentType.Application.Json)
            }
        }
    }

    /**
     * Keeping the stateless companion in a field lets instances delegate to it while other code
     * can still call the companion without an instance.
     */
    private val configurer = Companion

    data class Params(
        val body: RequestMineRen,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.25",
    )

    // Reads the whole body as bytes, then decodes it with the shared Json instance.
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params,
    ): ResponseSig =
        dependencies().json.decodeFromStream(
            ResponseSig.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>())
        )

    override fun configure(
        request: HttpRequestBuilder,
        params: Params,
        json: Json
    ) = configurer.configure(request, params, json)
}
