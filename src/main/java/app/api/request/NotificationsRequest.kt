/*
 * Builds an authenticated GET for a page of notifications and decodes the JSON reply. Paging rests
 * on two optional query values, last_id and limit. The companion fills the builder, the instance
 * configure forwards to it, and parseResponse decodes the buffered body.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.ByteArrayInputStream
import io.ktor.http.HttpMethod
import ru.syneren.youfix.api.model.ResponseNotifications

abstract class NotificationsRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseNotifications, TParams, NotificationsRequest.NotificationsParams>() {

    private val companion = Companion

    /**
     * xApiVersion has a default but sits before required fields, so callers who skip it must pass
     * xDeviceId, lastId and limit by name.
     */
    data class NotificationsParams(
        val authorization: String,
        val xApiVersion: String = "4.1.1",
        val xDeviceId: String,
        val lastId: Int?,
        val limit: Int?
    )


    companion object : RequestConfigurer<NotificationsParams> {

        override fun configure(builder: HttpRequestBuilder, params: NotificationsParams, json: Json) {
            builder.url { urlBuilder ->
                urlBuilder.encodedPath = "/mailing/notifications"

                // Ktor's parameter adds nothing for a null value, so lastId = null with limit = 20
                // yields just ?limit=20, and two nulls send no query at all.
                builder.parameter("last_id", params.lastId)
                builder.parameter("limit", params.limit)
            }
            builder.method = (HttpMethod.parse("GET"))
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.header("X-Device-Id", params.xDeviceId)
            builder.accept(ContentType.Application.Json)
        }

    }



    override fun configure(builder: HttpRequestBuilder, params: NotificationsParams, json: Json) {
        return companion.configure(builder, params, json)
    }

    /**
     * Buffers the full body as bytes before decoding it with the Json from dependencies();
     * malformed or mismatched JSON makes decoding throw.
     */
    override suspend fun parseResponse(response: HttpResponse, params: NotificationsParams): ResponseNotifications {
        return dependencies().json.decodeFromStream(ResponseNotifications.serializer(), ByteArrayInputStream(response.receive<ByteArray>()))
    }

}
