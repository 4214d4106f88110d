/*
 * Fetches a page of bank transactions with GET /bank/transactions and decodes it as a paginated
 * list. The companion sets the path, the optional limit and offset query values, and the device
 * and authorization headers. Unlike the other requests here, it sends no x-api-version header.
 * parseResponse buffers the body and decodes it.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseTransactionWithTransfersListPaginated

abstract class TransactionsRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseTransactionWithTransfersListPaginated, TParams, TransactionsRequest.TransactionsParams>() {

    private val requestConfigurer = Companion

    companion object : RequestConfigurer<TransactionsParams> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: TransactionsParams,
            json: Json
        ) {
            builder.url {
                encodedPath = "/bank/transactions"
                // parameter is called on the builder rather than inside the URL block, and it
                // skips null values. So limit 20 with offset 40 gives ?limit=20&offset=40, while a
                // null offset leaves that key out.
                builder.parameter("limit", params.limit)
                builder.parameter("offset", params.offset)
            }
            builder.method = HttpMethod.parse("GET")
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header(HttpHeaders.Authorization, params.authorization)

            builder.accept(ContentType.Application.Json)
        }
    }

    override fun configure(builder: HttpRequestBuilder, params: TransactionsParams, json: Json) {
        requestConfigurer.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: TransactionsParams
    ): ResponseTransactionWithTransfersListPaginated {
        // The full body is read into memory and decoded with dependencies.json. A reply that
        // doesn't match the paginated list type makes decodeFromStream throw.
        val dataBytes = response.receive<ByteArray>()
        return dependencies.json.decodeFromStream(
            ResponseTransactionWithTransfersListPaginated.serializer(),
            dataBytes.inputStream()
        )
    }

    /**
     * limit and offset are nullable with no default, so callers must pass them explicitly, and
     * null means the query key is left out.
     */
    data class TransactionsParams(
        val xDeviceId: String,
        val authorization: String,
        val limit: Int?,
        val offset: Int?
    )
}
