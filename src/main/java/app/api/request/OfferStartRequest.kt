/*
 * Builds an authenticated POST that starts work on one offer, sending a RequestOfferStartWork as
 * JSON and decoding the reply as ResponseOfferWithHistorySig. Setup sits in the companion, which
 * the instance's configure forwards to, and parseResponse decodes the body after the call. Unlike
 * the other requests here, it also sends an X-Role header.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.http.encodeURLQueryComponent
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestOfferStartWork
import ru.syneren.youfix.api.model.ResponseOfferWithHistorySig

/**
 * Начать выполнение задачи
 */
abstract class OfferStartRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseOfferWithHistorySig, TParams, OfferStartRequest.Params>() {
    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json): Unit = with(builder) {
            // offerId 15 gives "/offers/15/start"; the Int text passes through encoding unchanged.
            url { encodedPath = ("/offers/{offerId}/start").replace("{" + "offerId" + "}", params.offerId.toString().encodeURLQueryComponent()) }
            method = HttpMethod.parse("POST")
            body = TextContent(json.encodeToString(RequestOfferStartWork.serializer(), params.body), ContentType.Application.Json)
            header("x-api-version", params.xApiVersion)
            header("X-Device-Id", params.xDeviceId)
            header("Authorization", params.authorization)
            // xRole defaults to "executor" in Params, so this header is always sent, with that
            // value unless the caller names another.
            header("X-Role", params.xRole)
            accept(ContentType.Application.Json)
        }
    }

    private val builder: Companion = Companion

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) =
        builder.configure(request, params, json)

    /**
     * Decodes the buffered body with the Json from dependencies(); the status code is not checked
     * here.
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseOfferWithHistorySig {
        return dependencies().json.decodeFromStream(ResponseOfferWithHistorySig.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>()))
    }

    /**
     * The defaulted xApiVersion sits between required fields, so xDeviceId and authorization are
     * passed by name when the default is kept.
     */
    data class Params(
        val body: RequestOfferStartWork,
        val offerId: Int,
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
        val authorization: String,
        val xRole: String = "executor",
    )
}
