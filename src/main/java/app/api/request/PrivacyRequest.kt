/*
 * Fetches privacy data with a GET to /users/privacy and decodes the JSON reply into
 * ResponsePrivacy. It sends no device or Authorization header, so Params carries only the API
 * version, with a default value.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponsePrivacy

abstract class PrivacyRequest<TEntity : Any, TParams> : ApiUseCase<TEntity, ResponsePrivacy, TParams, PrivacyRequest.Params>(),
    RequestConfigurer<PrivacyRequest.Params> by PrivacyRequest.Companion {

    companion object : RequestConfigurer<Params> {

        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                encodedPath = "/users/privacy"
            }
            // A GET sends no body here, so only the URL and headers are set.
            builder.method = HttpMethod.Get
        
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * Request params
     *
     * @param xApiVersion Api version
     */
    data class Params(
        val xApiVersion: String = "6.4.25",
        )

    override suspend fun parseResponse(
        httpResponse: HttpResponse,
        params: Params,
    ): ResponsePrivacy {
        /**
         * The reply is read fully as bytes and then decoded with the shared Json from
         * dependencies().
         */
        return httpResponse.receive<ByteArray>().let {
            dependencies().json.decodeFromStream(ResponsePrivacy.serializer(), it.inputStream())
        }
    }

}
