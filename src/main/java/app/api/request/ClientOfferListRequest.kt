/*
 * Fetches a page of the client's offers with a GET call and decodes the paginated reply. The
 * companion sets path, query parameters, method and headers on a Ktor request builder. The
 * abstract class delegates configure to it and parses the body itself.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseClientOfferFullListPaginated

internal abstract class ClientOfferListRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseClientOfferFullListPaginated, TParams, ClientOfferListRequest.Params>() {

    private val builder = Companion

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) =
        builder.configure(request, params, json)

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponseClientOfferFullListPaginated =
        dependencies.json.decodeFromStream(
            ResponseClientOfferFullListPaginated.serializer(),
            ByteArrayInputStream(response.call.receive<ByteArray>())
        )

    companion object : RequestConfigurer<Params> {

        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            request.url {
                encodedPath = "/offers/client"
                // Ktor's parameter skips null values, so a null limit or offset is left out of the
                // query. For example, limit 20 and offset 40 give
                // /offers/client?limit=20&offset=40&status_group=current.
                request.parameter("limit", params.limit)
                request.parameter("offset", params.offset)
                // statusGroup defaults to current, and passing null drops the filter entirely.
                request.parameter("status_group", params.statusGroup)
            }
            request.method = HttpMethod.parse("GET")
            request.header("X-Device-Id", params.xDeviceId)
            request.header("Authorization", params.authorization)
            request.header("x-api-version", params.xApiVersion)
            request.accept(ContentType.Application.Json)

        }

    }

    /**
     * limit and offset have no defaults, so every caller must name them, even as null.
     */
    data class Params(
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
        val limit: Int?,
        val offset: Int?,
        val statusGroup: String? = "current"
    )
}
