/*
 * Describes the POST call that starts a top-up of a bank account through OXXO cash, answered with
 * a ResponseLink. The companion object, as a RequestConfigurer, sets the fixed path and method and
 * writes the RequestTopUpOXXOCash body as JSON with the Json it is given. It copies the
 * authorization and device id from Params into headers and asks for a JSON reply.
 */
package app.api.request

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.Json
import ru.syneren.youfix.api.model.RequestTopUpOXXOCash
import ru.syneren.youfix.api.model.ResponseLink

abstract class OxxoCashTopUpRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseLink, TParams, OxxoCashTopUpRequest.Params>() {

    /**
     * body becomes the JSON payload, and authorization and xDeviceId are sent as header values
     * without change.
     */
    data class Params(
        val body: RequestTopUpOXXOCash,
        val authorization: String,
        val xDeviceId: String,
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json,
        ) {
            with(builder) {
                url { encodedPath = "/bank/accounts/topUp/OXXOCash" }
                method = HttpMethod.parse("POST")
                body = TextContent(
                    json.encodeToString(
                        RequestTopUpOXXOCash.serializer(),
                        params.body,
                    ),
                    ContentType.Application.Json,
                )
                header("Authorization", params.authorization)
                header("X-Device-Id", params.xDeviceId)
                accept(ContentType.Application.Json)
            }
        }
    }
}
