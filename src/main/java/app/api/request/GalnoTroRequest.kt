/*
 * Sends a GET to the user fiscal endpoint and decodes the JSON reply into ResponseGalnoTro. Its
 * companion fills in path, method and headers on a Ktor request builder. The abstract class
 * forwards configure to it and decodes the response, leaving entity and params mapping to
 * subclasses.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseGalnoTro

internal abstract class GalnoTroRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseGalnoTro, TParams, GalnoTroRequest.Params>() {

    private val builder = Companion

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) =
        builder.configure(request, params, json)

    /**
     * The body is received whole as a byte array and decoded with the inherited json, so a large
     * reply is held in memory all at once.
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseGalnoTro =
        dependencies.json.decodeFromStream(
            ResponseGalnoTro.serializer(),
            ByteArrayInputStream(response.call.receive<ByteArray>())
        )

    companion object : RequestConfigurer<Params> {

        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            request.url {
                encodedPath = "/users/fiscal"
            }
            request.method = HttpMethod.parse("GET")
            // Device id, token and API version are sent exactly as given, with no prefix added and
            // no checks.
            request.header("X-Device-Id", params.xDeviceId)
            request.header("Authorization", params.authorization)
            request.header("x-api-version", params.xApiVersion)
            request.accept(ContentType.Application.Json)
        }

    }

    data class Params(
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.25"
    )
}
