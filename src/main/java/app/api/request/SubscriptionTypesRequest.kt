/*
 * Reads the subscription types with a GET to /bank/subscriptions_types and decodes them into
 * ResponseSubscriptionTypes. It needs no inputs, so its parameter type is Unit, and configure
 * ignores both params and json.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseSubscriptionTypes

abstract class SubscriptionTypesRequest<TEntity : Any, TParams> : ApiUseCase<TEntity, ResponseSubscriptionTypes, TParams, Unit>(),
    RequestConfigurer<Unit> by SubscriptionTypesRequest.Companion {

    companion object : RequestConfigurer<Unit> {

        override fun configure(builder: HttpRequestBuilder, params: Unit, json: Json) {
            builder.url {
                encodedPath = "/bank/subscriptions_types"
            }
            builder.method = HttpMethod.Get
            // No version, device or Authorization header is added here, and only the Accept header
            // asks for JSON.
            builder.accept(ContentType.Application.Json)
        }
    }

    override suspend fun parseResponse(
        httpResponse: HttpResponse,
        params: Unit,
    ): ResponseSubscriptionTypes {
        // The reply is buffered as bytes before decoding, and a mismatched body makes the decode
        // throw.
        return httpResponse.receive<ByteArray>().let {
            dependencies().json.decodeFromStream(ResponseSubscriptionTypes.serializer(), it.inputStream())
        }
    }

}
