/*
 * Sends a GET to the fixed path for the last payout and decodes the reply as PayoutInfo. The
 * stateless companion sets the path, the method and the Authorization and X-Device-Id headers. It
 * sends no body and no x-api-version header. The instance's configure forwards to the companion,
 * and parseResponse decodes the bytes once the reply arrives.
 */
package app.api.request

import java.io.ByteArrayInputStream

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

import ru.syneren.youfix.api.model.PayoutInfo

abstract class PayoutInfoRequest<TEntity, TParams> : ApiUseCase<
    TEntity,
    PayoutInfo,
    TParams,
    PayoutInfoRequest.PayoutInfoParams
>() {

    // Both values go straight into headers. There is no version field, so no default applies here.
    data class PayoutInfoParams(
        val authorization: String,
        val xDeviceId: String
    )

    companion object : RequestConfigurer<PayoutInfoParams> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: PayoutInfoParams,
            json: Json
        ) {

            builder.url {
                encodedPath = "/bank/payouts/last"
            }

            // GET carries no body, so this configure never uses its json argument.
            builder.method = HttpMethod.parse("GET")
            builder.header("Authorization", params.authorization)
            builder.header("X-Device-Id", params.xDeviceId)
            builder.accept(ContentType.Application.Json)

        }
    }

    private val requestBuilder = Companion

    override fun configure(builder: HttpRequestBuilder, params: PayoutInfoParams, json: Json) {
        requestBuilder.configure(builder, params, json)
    }

    // Loads the whole reply into memory and decodes it with dependencies.json. A body that does
    // not match PayoutInfo makes decoding throw.
    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun parseResponse(response: HttpResponse, params: PayoutInfoParams): PayoutInfo {
        val json = dependencies.json
        return json.decodeFromStream(
            PayoutInfo.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>())
        )
    }
}
