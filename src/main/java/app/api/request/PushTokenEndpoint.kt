/*
 * Sends a push token to the mailing endpoint. The companion sets the path, the POST method, the
 * JSON-encoded RequestPushToken body, and the device, authorization and API-version headers. The
 * class forwards configure to the companion, and the reply is buffered as bytes and decoded into
 * Success with dependencies.json.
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
import ru.syneren.youfix.api.model.RequestPushToken
import ru.syneren.youfix.api.model.Success

/**
 * Use case for `POST /mailing/push/token`.
 */
abstract class PushTokenEndpoint<TEntity, TParams> :
    ApiUseCase<TEntity, Success, TParams, PushTokenEndpoint.Params>() {

    companion object : RequestConfigurer<Params> {

        override fun configure(
            requestBuilder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            requestBuilder.url {
                encodedPath = "/mailing/push/token"
            }
            requestBuilder.method = HttpMethod.parse("POST")
            // The body is encoded with the Json handed to configure and labelled application/json.
            requestBuilder.body = TextContent(
                json.encodeToString(RequestPushToken.serializer(), params.body),
                ContentType.Application.Json
            )
            requestBuilder.header("X-Device-Id", params.xDeviceId)
            // The authorization value is copied into the header verbatim, and no prefix is added
            // here.
            requestBuilder.header("Authorization", params.authorization)
            requestBuilder.header("x-api-version", params.xApiVersion)
            requestBuilder.accept(ContentType.Application.Json)
        }
    }


    /**
     * Only xApiVersion has a default, so the caller must supply the body, the device id and the
     * authorization.
     */
    data class Params(
        val body: RequestPushToken,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "4.1.1"
    )


    override fun configure(
        requestBuilder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) = Companion.configure(requestBuilder, params, json)

    /**
     * If the body does not match Success, decoding throws instead of returning a partial value.
     */
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): Success = dependencies.json.decodeFromStream(
        Success.serializer(),
        ByteArrayInputStream(response.receive<ByteArray>())
    )
}
