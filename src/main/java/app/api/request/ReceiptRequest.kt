/*
 * Describes a GET for one transaction's receipt, with Unit as its response type. The companion
 * object fills a Ktor builder with the path, method, X-Device-Id and Authorization headers and a
 * JSON Accept header. It sets no body and no x-api-version header.
 */
package app.api.request

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.json.Json

abstract class ReceiptRequest<TEntity, TParams> :
    ApiUseCase<TEntity, Unit, TParams, ReceiptRequest.Params>() {

    data class Params(
        val xDeviceId: String, 
        val authorization: String, 
        val id: Int, 
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            builder.url {
                // The id is turned into text and escaped before it replaces the placeholder, so id
                // 42 gives /bank/transactions/42/receipt.
                encodedPath = "/bank/transactions/{id}/receipt".replace("{id}", params.id.toString().encodeURLQueryComponent())
            }
            builder.method = HttpMethod.Get
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.accept(ContentType.Application.Json)
        }
    }
}
