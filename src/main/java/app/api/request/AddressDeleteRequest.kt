/*
 * Builds an authenticated DELETE request that removes one address by id and decodes the JSON reply
 * as Success. The companion does the request setup, so it can be used without an instance. The
 * instance's configure forwards to it, and parseResponse decodes the whole body after the call.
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
import ru.syneren.youfix.api.model.Success

/**
 * Удалить адрес
 */
abstract class AddressDeleteRequest<TEntity, TParams> : ApiUseCase<TEntity, Success, TParams, AddressDeleteRequest.Params>() {
    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json): Unit = with(builder) {
            // The placeholder is swapped for the encoded id, so addressId 42 gives
            // "/offers/addresses/42". An Int's text holds only digits and a minus sign, which
            // encoding leaves unchanged.
            url { encodedPath = ("/offers/addresses/{addressId}").replace("{" + "addressId" + "}", params.addressId.toString().encodeURLQueryComponent()) }
            method = HttpMethod.parse("DELETE")
            header("X-Device-Id", params.xDeviceId)
            header("Authorization", params.authorization)
            header("x-api-version", params.xApiVersion)
            accept(ContentType.Application.Json)
        }
    }

    private val builder: Companion = Companion

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) =
        builder.configure(request, params, json)

    /**
     * Reads the full body into memory and decodes it with the Json from dependencies(), not the
     * one passed to configure. The status code is not checked here.
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): Success {
        return dependencies().json.decodeFromStream(Success.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>()))
    }

    data class Params(
        val xDeviceId: String,
        val authorization: String,
        val addressId: Int,
        val xApiVersion: String = "6.4.26",
    )
}
