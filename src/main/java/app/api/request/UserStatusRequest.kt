/*
 * Fetches the user's status with a GET to /users/status and decodes the JSON reply into
 * ResponseUserStatus. configure delegates to the companion object, which writes the path, method
 * and identity headers from Params. parseResponse buffers the whole body and decodes it with the
 * Json from dependencies().
 */
package app.api.request

import java.io.ByteArrayInputStream
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseUserStatus

abstract class UserStatusRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseUserStatus, TParams, UserStatusRequest.Params>() {
    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        requestBuilder.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseUserStatus =
        dependencies().json.decodeFromStream(ResponseUserStatus.serializer(), ByteArrayInputStream(response.receive<ByteArray>()))

    /**
     * xAppVersion has no default, so callers must pass it explicitly, even as null; xApiVersion
     * alone can be left out.
     */
    data class Params(
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.25",
        val xAppVersion: String?,
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) = with(builder) {
            url { encodedPath = "/users/status" }
            method = HttpMethod.Get
            header("X-Device-Id", params.xDeviceId)
            header("Authorization", params.authorization)
            header("x-api-version", params.xApiVersion)
            // A null xAppVersion omits the x-app-version header rather than sending an empty one.
            if (params.xAppVersion != null) header("x-app-version", params.xAppVersion)
            accept(ContentType.Application.Json)
        }
    }

    private val requestBuilder = UserStatusRequest
}
