/*
 * Describes a POST call that buys an offer by phone. The companion object fills an
 * HttpRequestBuilder from Params, and parseResponse turns the raw reply into
 * ResponseOfferCalnoLin. The instance configure only forwards to that companion through the
 * configurer field, so building a request uses no instance state. The class is abstract and leaves
 * TEntity and TParams to subclasses.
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
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.Body1
import ru.syneren.youfix.api.model.ResponseOfferCalnoLin

/**
 * Use case for POST /offers/{offerId}/buy/phone/v2, decoding ResponseOfferCalnoLin.
 */
abstract class BuyOfferPhoneRequest<TEntity : Any, TParams : Any> :
    ApiUseCase<TEntity, ResponseOfferCalnoLin, TParams, BuyOfferPhoneRequest.Params>() {

    /**
     * Holds the companion object as the RequestConfigurer. The building logic therefore lives in
     * one place that other code can also reach without an instance.
     */
    private val configurer: RequestConfigurer<Params> =
        BuyOfferPhoneRequest.Companion

    override fun configure(
        builder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        configurer.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponseOfferCalnoLin {
        // Decoding uses the Json from dependencies(), not the json argument that configure
        // receives.
        val apiDependencies = dependencies()
        val json = apiDependencies.json

        // Reads the whole body into memory before decoding. JSON that is malformed or does not
        // match ResponseOfferCalnoLin makes decodeFromStream throw out of this method.
        val bytes: ByteArray = response.receive()

        return with(json) {
            decodeFromStream(ResponseOfferCalnoLin.serializer(), bytes.inputStream())
        }
    }

    /**
     * @property xApiVersion API version
     * */
    data class Params(
        val offerId: Int,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
        val body: Body1?,
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json,
        ) {
            val body = params.body

            with(builder) {
                url {
                    // The placeholder is replaced with the encoded offerId, so offerId 42 gives
                    // /offers/42/buy/phone/v2.
                    encodedPath = "/offers/{offerId}/buy/phone/v2".replace("{" + "offerId" + "}", params.offerId.toString().encodeURLQueryComponent())
                }
                method = HttpMethod.parse("POST")

                // A null body is still sent, because the nullable serializer writes the JSON
                // literal null as the payload.
                this.body = TextContent(
                    json.encodeToString(Body1.serializer().nullable, body),
                    ContentType.Application.Json
                )

                header("X-Device-Id", params.xDeviceId)
                header(HttpHeaders.Authorization, params.authorization)
                // A caller that omits xApiVersion sends the Params default. That default comes
                // before body, which has none, so skipping it means passing body by name.
                header("x-api-version", params.xApiVersion)
                accept(ContentType.Application.Json)
            }
        }
    }
}
