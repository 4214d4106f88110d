/*
 * Builds and decodes a POST to /offers/markers, with the request parameters fixed as MarkersParams
 * and the decoded result fixed as Markers, while subclasses supply TEntity and TParams. The
 * instance configure hands off to the companion, which writes the path, method, JSON body and
 * headers into the builder. parseResponse later turns the response bytes into Markers.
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
import ru.syneren.youfix.api.model.Markers
import ru.syneren.youfix.api.model.RequestOffersMarkers

abstract class MarkersRequest<TEntity, TParams> :
    ApiUseCase<TEntity, Markers, TParams, MarkersRequest.MarkersParams>() {

    /**
     * Holding the companion lets this instance method and any code that only has a
     * RequestConfigurer share one request-building routine.
     */
    private val configurer = Companion

    override fun configure(builder: HttpRequestBuilder, params: MarkersParams, json: Json) {
        configurer.configure(builder, params, json)
    }

    // Reads the raw body and decodes it with the configured Json instance
    override suspend fun parseResponse(response: HttpResponse, params: MarkersParams): Markers =
        dependencies().json.decodeFromStream(
            Markers.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>())
        )

    companion object : RequestConfigurer<MarkersParams> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: MarkersParams,
            json: Json
        ) {

            with(builder) {
                url {
                    encodedPath = "/offers/markers"
                }
                method = HttpMethod.parse("POST")
                // The body is encoded with the json argument, and TextContent also labels it
                // application/json.
                body = TextContent(
                    json.encodeToString(RequestOffersMarkers.serializer(), params.body),
                    ContentType.Application.Json
                )
                // Authorization is optional here, so a null token leaves the header out instead of
                // sending it empty.
                if (params.authorization != null) {
                    header("Authorization", params.authorization)
                }
                header("x-api-version", params.xApiVersion)
                header("X-Device-Id", params.xDeviceId)
            }

            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * xApiVersion defaults to 6.4.26 when a caller omits it, and the toString override prints the
     * name as Params.
     */
    data class MarkersParams(
        val body: RequestOffersMarkers,
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
        val authorization: String?
    ) {
        override fun toString(): String =
            "Params(body=$body, xApiVersion=$xApiVersion, xDeviceId=$xDeviceId, authorization=$authorization)"
    }
}
