/*
 * Builds the POST that sends a RequestAddressAdd as JSON to a fixed address path, then decodes the
 * reply as a ResponseAddress. The stateless companion turns an AddressAddParams into the URL,
 * method, body and headers. The instance's configure only forwards to that companion.
 * parseResponse runs once the reply has arrived.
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
import io.ktor.http.content.TextContent

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

import ru.syneren.youfix.api.model.RequestAddressAdd
import ru.syneren.youfix.api.model.ResponseAddress

abstract class AddressAddRequest<TEntity, TParams> : ApiUseCase<
    TEntity,
    ResponseAddress,
    TParams,
    AddressAddRequest.AddressAddParams
>() {

    // Everything the request carries. xApiVersion has a default, so callers need to pass only the
    // body, the device id and the authorization value.
    data class AddressAddParams(
        val body: RequestAddressAdd,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val authorization: String
    )

    companion object : RequestConfigurer<AddressAddParams> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: AddressAddParams,
            json: Json
        ) {

            builder.url {
                encodedPath = "/offers/addresses/user"
            }

            builder.method = HttpMethod.parse("POST")
            // The body is encoded with the Json passed to configure, while parseResponse decodes
            // with dependencies.json, so both instances must agree on field names and format.
            builder.body = TextContent(
                json.encodeToString(
                    RequestAddressAdd.serializer(),
                    params.body
                ),
                ContentType.Application.Json
            )
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("x-api-version", params.xApiVersion)
            builder.header("Authorization", params.authorization)
            builder.accept(ContentType.Application.Json)

        }
    }

    // Points at the stateless companion, so instance calls run the same setup that callers without
    // an instance get.
    private val requestBuilder = Companion

    override fun configure(builder: HttpRequestBuilder, params: AddressAddParams, json: Json) {
        requestBuilder.configure(builder, params, json)
    }

    // Reads the whole reply body into memory before decoding it. If the body does not match
    // ResponseAddress, decodeFromStream throws instead of returning a partial object.
    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun parseResponse(response: HttpResponse, params: AddressAddParams): ResponseAddress {
        val json = dependencies.json
        return json.decodeFromStream(
            ResponseAddress.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>())
        )
    }
}
