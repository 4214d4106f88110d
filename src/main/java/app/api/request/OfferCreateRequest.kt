/*
 * Builds a JSON POST to /offers/create that carries a RequestCreateOfferByTemplate body, and
 * decodes the reply as ResponseOfferCreated. Subclasses of ApiUseCase supply the entity and outer
 * params types, while Params fixes what goes on the wire. The instance configure forwards to the
 * companion's configure, which sets the path, method, body and headers. parseResponse buffers the
 * whole reply as bytes and decodes it with the Json from dependencies().
 */
package app.api.request

import ru.syneren.youfix.api.model.RequestCreateOfferByTemplate
import ru.syneren.youfix.api.model.ResponseOfferCreated
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.ByteArrayInputStream

abstract class OfferCreateRequest<TEntity, TParams> : ApiUseCase<
        TEntity,
        ResponseOfferCreated,
        TParams,
        OfferCreateRequest.Params
        >() {

    data class Params(
        val body: RequestCreateOfferByTemplate,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
        val xPlatform: String = "web"
    )

    // The companion holds no state, so every instance shares one configure.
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
    ): ResponseOfferCreated {
        val json = dependencies().json
        val serializer = ResponseOfferCreated.serializer()
        // The reply is read fully into memory first, and a body that is empty or does not fit
        // ResponseOfferCreated makes decodeFromStream throw.
        val bytes = response.call.receive(typeInfo<ByteArray>()) as ByteArray
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            builder.url { encodedPath = "/offers/create" }
            builder.method = HttpMethod.parse("POST")
            // The body is encoded with the Json passed to configure, while replies are decoded
            // with dependencies().json, so the two instances may differ.
            builder.body = TextContent(
                text = json.encodeToString(RequestCreateOfferByTemplate.serializer(), params.body),
                contentType = ContentType.Application.Json
            )
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.header("x-platform", params.xPlatform)
            builder.accept(ContentType.Application.Json)
        }
    }
}
