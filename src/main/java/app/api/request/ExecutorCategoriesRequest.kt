/*
 * Builds a POST to the executor category endpoint with a RequestExecutorCategories taken from
 * Params as its JSON body, then decodes the reply as ResponseCategories. The companion's configure
 * sets the path, method, body and headers. The class delegates RequestConfigurer to that companion
 * and overrides parseResponse, which leaves entity and parameter mapping to subclasses.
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
import ru.syneren.youfix.api.model.RequestExecutorCategories
import ru.syneren.youfix.api.model.ResponseCategories

abstract class ExecutorCategoriesRequest<TEntity : Any, TParams> : ApiUseCase<TEntity, ResponseCategories, TParams, ExecutorCategoriesRequest.Params>(),
    RequestConfigurer<ExecutorCategoriesRequest.Params> by ExecutorCategoriesRequest.Companion {

    companion object : RequestConfigurer<Params> {

        /**
         * The body is encoded with the Json passed in as an argument, while parseResponse decodes
         * with the Json from dependencies(). These are two separate references in this code.
         */
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                encodedPath = "/offers/categories/executor/v2"
            }
            builder.method = HttpMethod.Post
        
            // The body is serialized up front and sent as JSON text.
            builder.body = TextContent(
                json.encodeToString(RequestExecutorCategories.serializer(), params.body),
                ContentType.Application.Json
            )
        
            // The device id, authorization and API version are copied from Params unchanged. Any
            // scheme prefix that the Authorization value needs must already be part of that
            // string.
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header(HttpHeaders.Authorization, params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * Request params
     *
     * @param body Request body
     * @param xDeviceId Request X-Device-Id header
     * @param authorization Request Authorization header
     * @param xApiVersion Api version
     */
    data class Params(
        val body: RequestExecutorCategories,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
        )

    override suspend fun parseResponse(
        httpResponse: HttpResponse,
        params: Params,
    ): ResponseCategories {
        /**
         * The reply is buffered as bytes and then streamed into the decoder, and a body that does
         * not match the model makes the decode throw.
         */
        return httpResponse.receive<ByteArray>().let {
            dependencies().json.decodeFromStream(ResponseCategories.serializer(), it.inputStream())
        }
    }

}
