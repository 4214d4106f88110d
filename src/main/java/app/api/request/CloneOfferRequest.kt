/*
 * Sends a POST that clones an offer chosen by its integer id, then decodes the JSON reply into
 * ResponseFullCloneOfferWithComponents. The companion object fills the request builder from
 * Params. The class hands its RequestConfigurer role to that companion by delegation, and it
 * overrides parseResponse, so these are the two steps a subclass inherits. TEntity and TParams are
 * left open for subclasses to bind.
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
import io.ktor.http.content.TextContent
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseFullCloneOfferWithComponents

abstract class CloneOfferRequest<TEntity : Any, TParams> : ApiUseCase<TEntity, ResponseFullCloneOfferWithComponents, TParams, CloneOfferRequest.Params>(),
    RequestConfigurer<CloneOfferRequest.Params> by CloneOfferRequest.Companion {

    companion object : RequestConfigurer<Params> {

        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                // The id is turned into text and encoded before it replaces the placeholder, so an
                // id of 42 gives the path /offers/clone/42.
                encodedPath = "/offers/clone/{offerId}".replace("{offerId}", params.offerId.toString().encodeURLQueryComponent())
            }
            builder.method = HttpMethod.Post
        
            // The POST carries an empty text body, and the offer id travels in the path only.
            builder.body = TextContent("", ContentType.Any)
        
                builder.header("X-Device-Id", params.xDeviceId)
                builder.header(HttpHeaders.Authorization, params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * Request params
     *
     * @param offerId RequestID создания заказа
     * @param xDeviceId Request X-Device-Id header
     * @param authorization Request Authorization header
     * @param xApiVersion Api version
     */
    data class Params(
        val offerId: Int,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
        )

    override suspend fun parseResponse(
        httpResponse: HttpResponse,
        params: Params,
    ): ResponseFullCloneOfferWithComponents {
        /**
         * The whole reply is read into a byte array first and then decoded with the Json instance
         * from dependencies(). A body that does not match the model makes the decode throw a
         * serialization exception.
         */
        return httpResponse.receive<ByteArray>().let {
            dependencies().json.decodeFromStream(ResponseFullCloneOfferWithComponents.serializer(), it.inputStream())
        }
    }

}
