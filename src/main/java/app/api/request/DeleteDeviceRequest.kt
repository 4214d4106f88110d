/*
 * Builds a DELETE request to /users/device that identifies the device by header, and ignores
 * whatever the server returns. configure delegates to the companion object, which sets path,
 * method and headers from Params. parseResponse yields Unit without reading the body.
 */
package app.api.request

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json

abstract class DeleteDeviceRequest<TEntity, TParams> :
    ApiUseCase<TEntity, Unit, TParams, DeleteDeviceRequest.Params>() {
    override fun configure(
        builder: HttpRequestBuilder,
        params: Params,
        json: Json,
    ): Unit = requestBuilder.configure(builder, params, json)

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params,
    ) = Unit

    /**
     * xApiVersion has a default but comes first, so callers must name xDeviceId and authorization
     * to rely on that default.
     */
    data class Params(
        val xApiVersion: String = "6.4.25",
        val xDeviceId: String,
        val authorization: String?,
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json,
        ) = with(builder) {
            url {
                encodedPath = "/users/device"
            }
            method = HttpMethod.Delete
            // Authorization is optional here: a null value sends no such header.
            if (params.authorization != null) header("Authorization", params.authorization)
            header("x-api-version", params.xApiVersion)
            header("X-Device-Id", params.xDeviceId)
            accept(ContentType.Application.Json)
        }
    }

    private val requestBuilder = DeleteDeviceRequest
}
