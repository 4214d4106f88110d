/*
 * Describes a POST call that releases a forced match and returns the full offer as
 * ResponseOfferFull. The companion serializes RequestAcceptForceMatchFewResponds as the JSON body
 * and adds Authorization, x-api-version and X-Device-Id headers. The instance configure forwards
 * to it through the configurer field. parseResponse buffers the reply bytes and decodes them with
 * the Json from dependencies(), not the json passed to configure.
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestAcceptForceMatchFewResponds
import ru.syneren.youfix.api.model.ResponseOfferFull

abstract class ForceMatchReleaseRequest<TEntity : Any, TParams : Any> :
    ApiUseCase<TEntity, ResponseOfferFull, TParams, ForceMatchReleaseRequest.Params>() {

    private val configurer: RequestConfigurer<Params> =
        ForceMatchReleaseRequest.Companion

    override fun configure(
        builder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        configurer.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponseOfferFull {
        val apiDependencies = dependencies()
        val json = apiDependencies.json

        // Decoding throws if the buffered bytes are not valid JSON for ResponseOfferFull.
        val bytes: ByteArray = response.receive()

        return with(json) {
            decodeFromStream(ResponseOfferFull.serializer(), bytes.inputStream())
        }
    }

    /**
     * @property xApiVersion API version
     * */
    data class Params(
        val body: RequestAcceptForceMatchFewResponds,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json,
        ) {
            val body = params.body

            with(builder) {
                url {
                    // The path is used exactly as written, trailing slash included, and has no
                    // parameters.
                    encodedPath = "/offers/match/release/"
                }
                method = HttpMethod.parse("POST")

                // The body is non-null in Params, so a serialized
                // RequestAcceptForceMatchFewResponds object is always sent.
                this.body = TextContent(
                    json.encodeToString(RequestAcceptForceMatchFewResponds.serializer(), body),
                    ContentType.Application.Json
                )

                header(HttpHeaders.Authorization, params.authorization)
                // xApiVersion has a default but comes before xDeviceId, which has none. A caller
                // keeping the default must therefore pass xDeviceId by name, as in Params(body,
                // auth, xDeviceId = id).
                header("x-api-version", params.xApiVersion)
                header("X-Device-Id", params.xDeviceId)
                accept(ContentType.Application.Json)
            }
        }
    }
}
