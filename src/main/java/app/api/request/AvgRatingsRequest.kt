/*
 * Builds a GET request for one user's average ratings and turns the JSON reply into
 * ResponseAvgRatings. The companion object does the request setup: it puts the user id into the
 * path and adds the device, authorization and API-version headers. The class's configure override
 * only forwards to the companion, so the same setup works with or without an instance.
 * parseResponse decodes with the Json from dependencies(), not the one passed to configure.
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
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseAvgRatings

@Suppress("unused")
abstract class AvgRatingsRequest<TEntity, TParams>: ApiUseCase<TEntity, ResponseAvgRatings, TParams, AvgRatingsRequest.Params>() {
    data class Params(
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
        val userId: Int
    )
    
    private val requestWriter = Companion
    
    companion object : RequestConfigurer<Params> {
        override fun configure(
            requestBuilder: HttpRequestBuilder, 
            params: Params,
            json: Json
        ) {
            // URL
            requestBuilder.url {
                // The id is URL-encoded and then substituted, so userId 42 gives
                // "/offers/ratings/42/avg". Assigning encodedPath replaces whatever path the
                // builder already held.
                encodedPath = "/offers/ratings/{userId}/avg"
                    .replace("{userId}", params.userId.toString().encodeURLQueryComponent())
            }
            
            // Method
            requestBuilder.method = HttpMethod.parse("GET")
            
            // Headers
            requestBuilder.header("X-Device-Id", params.xDeviceId)
            requestBuilder.header("Authorization", params.authorization)
            requestBuilder.header("x-api-version", params.xApiVersion)
            
            // Accept header
            requestBuilder.accept(ContentType.Application.Json)
        }
    }
    
    override fun configure(
        requestBuilder: HttpRequestBuilder, 
        params: Params,
        json: Json
    ) {
        requestWriter.configure(requestBuilder, params, json)
    }
    
    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseAvgRatings {
        val json = dependencies().json
        val serializer = ResponseAvgRatings.serializer()
        // The whole body is read into memory as bytes before decoding. A body that does not match
        // ResponseAvgRatings makes the decoder throw instead of returning a partial value.
        return json.decodeFromStream(serializer, ByteArrayInputStream(response.receive<ByteArray>()))
    }
}
