/*
 * Builds a GET request for bank launch settings and decodes the reply. The companion sets the
 * path, method, Authorization, x-api-version and a JSON Accept header. The instance's configure
 * hook forwards to that companion. parseResponse reads the whole body as bytes and decodes it into
 * BankLaunchSettings, using the Json from dependencies().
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
import java.io.ByteArrayInputStream
import ru.syneren.youfix.api.model.BankLaunchSettings

abstract class BankLaunchSettingsRequest<TEntity, TParams>
    : ApiUseCase<TEntity, BankLaunchSettings, TParams, BankLaunchSettingsRequest.Params>() {

    /**
     * Holds the companion, so configuration lives in one stateless RequestConfigurer that can also
     * be used without an instance.
     */
    private val configurer = Companion

    override fun configure(
        requestBuilder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        configurer.configure(requestBuilder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): BankLaunchSettings {
        val json = dependencies().json
        // The full body is buffered before decoding, and a body that does not match the
        // BankLaunchSettings schema makes decodeFromStream throw.
        val bodyBytes = response.call.receive<ByteArray>()
        return json.decodeFromStream(
            BankLaunchSettings.serializer(),
            ByteArrayInputStream(bodyBytes),
        )
    }
    companion object : RequestConfigurer<Params> {
        override fun configure(
            requestBuilder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
        requestBuilder.url {
            encodedPath = "/bank/settings/launch"
        }
        requestBuilder.method = HttpMethod.parse("GET")
        requestBuilder.header("Authorization", params.authorization)
        requestBuilder.header("x-api-version", params.xApiVersion)
        requestBuilder.accept(ContentType.Application.Json)
        }
    }

    data class Params(
        val authorization: String,
        val xApiVersion: String = "4.38.33",
    )
}
