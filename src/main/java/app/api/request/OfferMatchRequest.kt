/*
 * Builds a GET request that fetches the minimal match record for one offer and turns the JSON
 * reply into ResponseOfferMinimal. All URL, method and header setup lives in the companion object,
 * which implements RequestConfigurer. The instance configure override forwards to the companion,
 * so callers holding either one get identical requests. After the call completes, parseResponse
 * buffers the body and decodes it with the shared Json from dependencies().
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
import ru.syneren.youfix.api.model.ResponseOfferMinimal

@Suppress("unused")
abstract class OfferMatchRequest<TEntity, TParams>: ApiUseCase<TEntity, ResponseOfferMinimal, TParams, OfferMatchRequest.Params>() {
    data class Params(
        val offerId: Int,
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
        val authorization: String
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
                // The offer id goes into the placeholder after URL encoding, so offerId 7 yields
                // "/offers/match/offer/7"; a negative id keeps its minus sign.
                encodedPath = "/offers/match/offer/{offerId}"
                    .replace("{offerId}", params.offerId.toString().encodeURLQueryComponent())
            }
            
            // Method
            requestBuilder.method = HttpMethod.parse("GET")
            
            // Headers
            requestBuilder.header("x-api-version", params.xApiVersion)
            requestBuilder.header("X-Device-Id", params.xDeviceId)
            // The authorization value is sent exactly as given, so any scheme prefix must already
            // be part of it.
            requestBuilder.header("Authorization", params.authorization)
            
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
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseOfferMinimal {
        val json = dependencies().json
        val serializer = ResponseOfferMinimal.serializer()
        // Decoding runs on the complete byte array, so the response must be fully received first.
        // A malformed or mismatched body raises a serialization exception here.
        return json.decodeFromStream(serializer, ByteArrayInputStream(response.receive<ByteArray>()))
    }
}
