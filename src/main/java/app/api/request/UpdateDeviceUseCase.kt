/*
 * Sends the device JSON body as a POST to /users/device and decodes the reply as
 * ResponseUpdateDevice. The companion fills an HttpRequestBuilder from Params, and the class-level
 * configure forwards to it. parseResponse then decodes the reply. Version and platform headers
 * have defaults in Params, and the Authorization header is optional.
 */
package app.api.request

import java.io.ByteArrayInputStream

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

import ru.syneren.youfix.api.model.RequestUpdateDevice
import ru.syneren.youfix.api.model.ResponseUpdateDevice

abstract class UpdateDeviceUseCase<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseUpdateDevice, TParams, UpdateDeviceUseCase.Params>() {
    companion object : RequestConfigurer<UpdateDeviceUseCase.Params> {
        // Sends the JSON body as a POST request; Authorization is only set when present
        override fun configure(
            request: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            request.url {
                encodedPath = "/users/device"
            }

            request.method = HttpMethod.parse("POST")

            val body: RequestUpdateDevice = params.body
            val contentType = ContentType.Application.Json

            val contentText = json.encodeToString(
                RequestUpdateDevice.serializer(), body
            )

            request.body = TextContent(contentText, contentType)

            // authorization is nullable, so this request can go out without credentials; the check
            // keeps the Authorization header off when it is null.
            if (params.authorization != null) {
                request.header("Authorization", params.authorization)
            }
            request.header("x-api-version", params.xApiVersion)
            request.header("X-Device-Id", params.xDeviceId)
            // xPlatform is "web" unless the caller passes another value.
            request.header("x-platform", params.xPlatform)

            request.accept(contentType)

        }
    }

    /**
     * xApiVersion and xPlatform have defaults and xDeviceId must be given. authorization has no
     * default, so callers must pass it explicitly even when it is null.
     */
    data class Params(
        val body: RequestUpdateDevice,
        val xApiVersion: String = "6.4.25",
        val xDeviceId: String,
        val xPlatform: String = "web",
        val authorization: String?
    )

    /**
     * Holds the companion so the instance configure below reuses the same request setup.
     */
    private val requestBuilder = Companion

    override fun configure(
        request: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        requestBuilder.configure(request, params, json)
    }

    // Reads the whole body as bytes and decodes it with the shared Json instance
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ) = dependencies.json.decodeFromStream(
        ResponseUpdateDevice.serializer(),
        ByteArrayInputStream(response.receive<ByteArray>())
    )
}
