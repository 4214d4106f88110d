/*
 * Builds an authenticated POST that submits an email change as a JSON body and decodes the reply
 * into a success model. The stateless companion holds all the request setup, and the instance
 * configure only forwards to it. The base use case is expected to call configure before sending
 * and parseResponse once the response arrives.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.ByteArrayInputStream
import io.ktor.http.HttpMethod
import ru.syneren.youfix.api.model.RequestEmailUpdate
import ru.syneren.youfix.api.model.Success

abstract class EmailUpdateRequest<TEntity, TParams> : ApiUseCase<TEntity, Success, TParams, EmailUpdateRequest.EmailUpdateParams>() {

    private val companion = Companion

    /**
     * Holds the body to serialize plus three header values; xApiVersion falls back to its default
     * when the caller omits it.
     */
    data class EmailUpdateParams(
        val body: RequestEmailUpdate,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.25"
    )


    companion object : RequestConfigurer<EmailUpdateParams> {

        override fun configure(builder: HttpRequestBuilder, params: EmailUpdateParams, json: Json) {
            builder.url { urlBuilder -> urlBuilder.encodedPath = "/users/email" }
            builder.method = (HttpMethod.parse("POST"))
            // The body is encoded with the Json passed into configure and sent as text tagged
            // application/json, matching the Accept header set below.
            builder.body = TextContent(json.encodeToString(RequestEmailUpdate.serializer(), params.body), ContentType.Application.Json)
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }

    }



    override fun configure(builder: HttpRequestBuilder, params: EmailUpdateParams, json: Json) {
        // Delegating keeps one copy of the setup, so the companion can also configure a builder
        // without an instance.
        return companion.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: EmailUpdateParams): Success {
        // Reads the whole body into memory as bytes, then decodes it with the Json from
        // dependencies(); a body that does not fit the model makes decoding throw.
        return dependencies().json.decodeFromStream(Success.serializer(), ByteArrayInputStream(response.receive<ByteArray>()))
    }

}
