/*
 * Sends an authenticated PUT to /offers/requests/{id}/ with no body and decodes the reply into
 * Success. configure hands off to the companion, which puts the id into the path and sets the
 * method and three headers from Params. parseResponse reads the full reply as bytes and decodes it
 * with the Json from dependencies(). The only per-call inputs are the id and the three header
 * values.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLQueryComponent
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.Success

public abstract class UpdateOfferRequestRequest<TEntity, TParams> : ApiUseCase<TEntity, Success,
        TParams, UpdateOfferRequestRequest.Params>() {
    private val requestConfigurator = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        requestConfigurator.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: Params): Success {
        return  dependencies().json.decodeFromStream(Success.serializer(),
                ByteArrayInputStream(response.receive<ByteArray>()))
    }

    public companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            // The trailing slash is kept after the substitution; for example, id 7 yields
            // /offers/requests/7/.
            builder.url {
                // Fills the path template with the encoded id
                encodedPath = "/offers/requests/{Id}/".replace("{Id}",
                        params.id.toString().encodeURLQueryComponent())
            }
            // The PUT carries no body here, so the server receives only the id and the headers.
            builder.method = HttpMethod.parse("PUT")
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * id is required but follows the defaulted xApiVersion, so callers who rely on the version
     * default must name id.
     */
    public data class Params(
        public val xDeviceId: String,
        public val authorization: String,
        public val xApiVersion: String = "6.4.26",
        public val id: Int,
    )
}
