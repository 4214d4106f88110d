package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.PaymentMethodsWellanorListSchema

/**
 * Retrieves a list of available payment methods from Wellanor
 */
public abstract class PaymentMethodsWellanorRequest<TEntity, TParams> :
    ApiUseCase<TEntity, PaymentMethodsWellanorListSchema, TParams, Unit>() {
    /**
     * Request configurer for parameters
     */
    private val configurer = PaymentMethodsWellanorRequest

    /**
     * Extracts params from passed [params] and configure parameters used for [HttpRequestBuilder]
     */
    override fun configure(builder: HttpRequestBuilder, params: Unit, json: Json) {
        configurer.configure(builder, params, json)
    }

    /**
     * Parse http response by immutable scheme and extract data in [PaymentMethodsWellanorListSchema]
     */
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Unit,
    ): PaymentMethodsWellanorListSchema = with(dependencies()) {
        // The whole body is read into a byte array before decoding, so a malformed or truncated
        // payload fails here as a serialization exception rather than partway through a stream.
        json.decodeFromStream(PaymentMethodsWellanorListSchema.serializer(), response.receive<ByteArray>().inputStream())
    }

    /**
     * The companion holds the request shape, so it can configure a builder without an instance;
     * the instance method only delegates to it.
     */
    public companion object : RequestConfigurer<Unit> {
        override fun configure(builder: HttpRequestBuilder, params: Unit, json: Json) {
            builder.url {
                encodedPath = "/bank/payment_methods"
            }
            // Only the path is set here; the host and scheme must already be on the builder or
            // come from the client defaults.
            builder.method = HttpMethod.parse("GET")
            builder.accept(ContentType.Application.Json)
        }
    }
}
