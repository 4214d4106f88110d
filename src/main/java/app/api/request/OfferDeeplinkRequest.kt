/*
 * Builds a GET that fetches the link for one offer and decodes it as ResponseOfferDeeplink. It
 * works with or without a user token, because the Authorization header is added only when one is
 * given. The companion holds the setup, the instance forwards configure to it, and parseResponse
 * decodes the body afterwards.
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
import ru.syneren.youfix.api.model.ResponseOfferDeeplink

/**
 * Получить deeplink заказа
 */
abstract class OfferDeeplinkRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseOfferDeeplink, TParams, OfferDeeplinkRequest.Params>() {
    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json): Unit = with(builder) {
            // offerId 7 yields "/offers/7/link". Assigning encodedPath replaces whatever path the
            // builder already had.
            url { encodedPath = ("/offers/{offerId}/link").replace("{" + "offerId" + "}", params.offerId.toString().encodeURLQueryComponent()) }
            method = HttpMethod.parse("GET")
            header("X-Device-Id", params.xDeviceId)
            // A null token means no Authorization header at all, rather than an empty one.
            if (params.authorization != null) header("Authorization", params.authorization)
            header("x-api-version", params.xApiVersion)
            accept(ContentType.Application.Json)
        }
    }

    private val builder: Companion = Companion

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) =
        builder.configure(request, params, json)

    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseOfferDeeplink {
        return dependencies().json.decodeFromStream(ResponseOfferDeeplink.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>()))
    }

    /**
     * xApiVersion has a default yet comes before offerId and authorization, so callers who want
     * the default must pass the later fields by name. authorization has no default, so null must
     * be given explicitly.
     */
    data class Params(
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val offerId: Int,
        val authorization: String?,
    )
}
