/*
 * Builds and decodes a GET to /offers/{userId}/counters. The companion fills a Ktor request
 * builder from Params with the path, device, API-version and Authorization headers, and no body.
 * The abstract class sends its configure to the companion and decodes the response bytes into
 * ResponseParticipantCounters using the Json from dependencies(). Subclasses supply the TEntity
 * and TParams mapping through ApiUseCase.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseParticipantCounters
import java.io.ByteArrayInputStream

abstract class ParticipantCountersRequest<TEntity : Any, TParams> :
    ApiUseCase<TEntity, ResponseParticipantCounters, TParams, ParticipantCountersRequest.Params>() {

    companion object : RequestConfigurer<Params> {
        override fun configure(
            request: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            request.apply {
                // The placeholder is replaced with the encoded user id, so userId 42 gives
                // "/offers/42/counters". Digits and a leading minus sign pass through the encoding
                // unchanged.
                url { encodedPath = "/offers/{userId}/counters".replace("{userId}", params.userId.toString().encodeURLQueryComponent()) }
                method = HttpMethod.Get
                header("X-Device-Id", params.xDeviceId)
                header("x-api-version", params.xApiVersion)
                // The authorization string is sent exactly as given, and no scheme prefix is added
                // here.
                header(HttpHeaders.Authorization, params.authorization)
                accept(ContentType.Application.Json)
            }
        }
    }

    /**
     * Holding the companion in a field lets the instance configure delegate to the same stateless
     * configurer that other code can use directly.
     */
    private val configurer = Companion

    /**
     * xApiVersion has a default but sits before authorization and userId, which have none. Callers
     * who skip it must pass those two by name.
     */
    data class Params(
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val authorization: String,
        val userId: Int,
    )

    // Reads the whole body as bytes, then decodes it with the shared Json instance.
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params,
    ): ResponseParticipantCounters =
        dependencies().json.decodeFromStream(
            ResponseParticipantCounters.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>())
        )

    override fun configure(
        request: HttpRequestBuilder,
        params: Params,
        json: Json
    ) = configurer.configure(request, params, json)
}
