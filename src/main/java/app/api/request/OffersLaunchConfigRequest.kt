/*
 * Builds a GET to /offers/settings/launch and decodes the JSON reply into OffersLaunchConfig. The
 * instance configure hands off to the companion object, which fills the request from
 * OffersLaunchParams. parseResponse then reads the whole body before decoding it.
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.OffersLaunchConfig

abstract class OffersLaunchConfigRequest<TEntity, TParams> :
    ApiUseCase<TEntity, OffersLaunchConfig, TParams, OffersLaunchConfigRequest.OffersLaunchParams>() {

    /**
     * Points at the stateless companion, so every instance shares one configurer, and the same
     * setup can be run without an instance.
     */
    private val requestConfigurer = Companion

    companion object : RequestConfigurer<OffersLaunchParams> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: OffersLaunchParams,
            json: Json,
        ) {
            builder.url {
                encodedPath = "/offers/settings/launch"
            }
            builder.method = HttpMethod.parse("GET")
            // A null token sends the request with no Authorization header at all, while the API
            // version header is always added.
            if (params.authorization != null) {
                builder.header(HttpHeaders.Authorization, params.authorization)
            }
            builder.header(
                "x-api-version",
                params.xApiVersion
            )

            builder.accept(ContentType.Application.Json)
        }
    }

    override fun configure(builder: HttpRequestBuilder, params: OffersLaunchParams, json: Json) {
        requestConfigurer.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: OffersLaunchParams
    ): OffersLaunchConfig {
        // The body is buffered fully and decoded with dependencies.json, not the json passed to
        // configure. Malformed JSON makes decodeFromStream throw.
        val dataBytes = response.receive<ByteArray>()
        return dependencies.json.decodeFromStream(OffersLaunchConfig.serializer(), dataBytes.inputStream())
    }

    data class OffersLaunchParams(
        val xApiVersion: String = "6.4.26",
        val authorization: String?
    )
}
