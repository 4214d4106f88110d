/*
 * Sends a GET to /users/ with device, authorization and API version headers and decodes the reply
 * as ResponseUser; subclasses supply buildRequestParams and transform, while request setup is
 * delegated to the companion object.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseUser

abstract class UserRequest<TEntity, TParams> :
        ApiUseCase<TEntity, ResponseUser, TParams, UserRequest.Params>(),
        RequestConfigurer<UserRequest.Params> by UserRequest.Companion {

    /**
     * Buffers the whole body as bytes and decodes it with the Json from dependencies.
     */
    override suspend fun parseResponse(
            response: HttpResponse,
            params: Params,
    ): ResponseUser = with(dependencies()) {
        json.decodeFromStream(
                deserializer = ResponseUser.serializer(),
                stream = ByteArrayInputStream(response.receive<ByteArray>()),
        )
    }

    /**
     * No body is sent, so these values, sent as headers, are the only per-call input; xApiVersion
     * keeps its default unless the caller sets it.
     */
    data class Params(
            val xDeviceId: String,
            val authorization: String,
            val xApiVersion: String = "6.4.25",
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
                builder: HttpRequestBuilder,
                params: Params,
                json: Json,
        ) {
            with(builder) {
                url {
                    encodedPath = "/users/"
                }
                method = HttpMethod.Get
                // Header values are sent exactly as given; nothing is prefixed to authorization
                // here.
                header("X-Device-Id", params.xDeviceId)
                header("Authorization", params.authorization)
                header("x-api-version", params.xApiVersion)
                accept(ContentType.Application.Json)
            }
        }
    }
}
