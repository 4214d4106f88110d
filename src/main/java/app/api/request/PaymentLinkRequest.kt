/*
 * Builds and decodes a GET for the payment link of one id, with PaymentLinkParams as the request
 * parameters and ResponsePaymentLink as the decoded result. The instance configure delegates to
 * the companion, which fills in the path, method and headers. parseResponse then reads the whole
 * body into memory as bytes and decodes it.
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
import ru.syneren.youfix.api.model.ResponsePaymentLink

abstract class PaymentLinkRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponsePaymentLink, TParams, PaymentLinkRequest.PaymentLinkParams>() {

    private val configurer = Companion

    override fun configure(builder: HttpRequestBuilder, params: PaymentLinkParams, json: Json) {
        configurer.configure(builder, params, json)
    }

    // Reads the raw body and decodes it with the configured Json instance
    override suspend fun parseResponse(response: HttpResponse, params: PaymentLinkParams): ResponsePaymentLink =
        dependencies().json.decodeFromStream(
            ResponsePaymentLink.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>())
        )

    companion object : RequestConfigurer<PaymentLinkParams> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: PaymentLinkParams,
            json: Json
        ) {

            with(builder) {
                url {
                    // The {id} placeholder is replaced by the encoded number, so id = 42 gives the
                    // path /bank/payment_link/42; an Int renders only as digits, with a leading
                    // minus when negative.
                    encodedPath = "/bank/payment_link/{id}".replace(
                        "{id}",
                        params.id.toString().encodeURLQueryComponent()
                    )
                }
                // A GET carries no body, so this configurer never uses the json argument.
                method = HttpMethod.parse("GET")
                header("X-Device-Id", params.xDeviceId)
                // Unlike the markers request, authorization is non-null and is sent on every call.
                header("Authorization", params.authorization)
            }

            builder.accept(ContentType.Application.Json)
        }
    }

    data class PaymentLinkParams(
        val xDeviceId: String,
        val authorization: String,
        val id: Int
    ) {
        override fun toString(): String =
            "Params(xDeviceId=$xDeviceId, authorization=$authorization, id=$id)"
    }
}
