/*
 * Builds the POST /users/phone request that sends a new phone number and decodes the reply into
 * ResponseSig. The companion object serializes Params.body to JSON with the Json passed to
 * configure and then sets the headers. It adds x-debug only when a value is given. The instance
 * configure forwards to the companion, and parseResponse decodes the raw body bytes with the Json
 * from dependencies().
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestPhoneUpdate
import ru.syneren.youfix.api.model.ResponseSig

/**
 * Запрос POST /users/phone: обновление номера телефона пользователя
 */
abstract class PhoneUpdateRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseSig, TParams, PhoneUpdateRequest.Params>() {
    /**
     * xDebug has no default, so callers must pass it even when they want the header left out,
     * which they do by giving null.
     */
    data class Params(
        val body: RequestPhoneUpdate,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.25",
        val xPlatform: String = "web",
        val xDebug: Boolean?,
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                encodedPath = "/users/phone"
            }
            builder.method = HttpMethod.Post
            // The request body uses the Json handed to configure, while parseResponse decodes with
            // the one from dependencies().
            builder.body = TextContent(
                json.encodeToString(
                    RequestPhoneUpdate.serializer(),
                    params.body
                ),
                ContentType.Application.Json
            )
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.header("x-platform", params.xPlatform)
            // Null leaves the header out; true or false is sent as the text true or false.
            if (params.xDebug != null) {
                builder.header("x-debug", params.xDebug.toString())
            }
            builder.accept(ContentType.Application.Json)
        }
    }

    private val builder = Companion
    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        this.builder.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseSig {
        val json = dependencies().json
        val serializer = ResponseSig.serializer()
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }
}
