/*
 * Describes a GET to /offers/portfolio/languages/ and decodes the reply as ResponseLanguages. The
 * instance configure delegates to the companion, which sets the path, method, device,
 * authorization and version headers and the Accept type. parseResponse buffers the body as bytes
 * and decodes it with the Json from dependencies(). No request body is attached, so Params holds
 * only header values.
 */
package app.api.request

import ru.syneren.youfix.api.model.ResponseLanguages
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.ByteArrayInputStream

abstract class PortfolioLanguagesRequest<TEntity, TParams> : ApiUseCase<
        TEntity,
        ResponseLanguages,
        TParams,
        PortfolioLanguagesRequest.Params
        >() {

    data class Params(
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26"
    )

    private val requestBuilder = Companion

    override fun configure(
        builder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        requestBuilder.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponseLanguages {
        val json = dependencies().json
        val serializer = ResponseLanguages.serializer()
        // The ByteArray type is requested explicitly, so the cast matches what receive returns.
        val bytes = response.call.receive(typeInfo<ByteArray>()) as ByteArray
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    companion object :
        RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            // Only the encoded path is set, and the scheme and host stay as they already are on
            // the builder. The trailing slash is sent as part of the path.
            builder.url { encodedPath = "/offers/portfolio/languages/" }
            builder.method = HttpMethod.parse("GET")
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }
}
