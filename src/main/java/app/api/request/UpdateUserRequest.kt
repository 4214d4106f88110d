/*
 * Sends an authorized POST that updates the user profile and decodes the reply into ResponseUser.
 * The companion writes the request: it sets the fixed path, encodes the RequestUpdateUser body as
 * JSON text and adds device, API-version and Authorization headers. The instance configure
 * override forwards to the companion unchanged. parseResponse then buffers the reply and decodes
 * it with the Json from dependencies(), which may differ from the Json used to write the body.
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
import ru.syneren.youfix.api.model.RequestUpdateUser
import ru.syneren.youfix.api.model.ResponseUser

@Suppress("unused")
abstract class UpdateUserRequest<TEntity, TParams>: ApiUseCase<TEntity, ResponseUser, TParams, UpdateUserRequest.Params>() {
    data class Params(
        val body: RequestUpdateUser,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.25",
        val authorization: String
    )
    
    private val requestWriter = Companion
    
    companion object : RequestConfigurer<Params> {
        override fun configure(
            requestBuilder: HttpRequestBuilder, 
            params: Params,
            json: Json
        ) {
            // URL
            requestBuilder.url { encodedPath = "/users/" }
            
            // Method
            requestBuilder.method = HttpMethod.parse("POST")
            
            // Body
            val contentType = ContentType.Application.Json
            // The body is serialized with the Json passed into configure. The resulting text is
            // wrapped with a JSON content type, which is also reused for the Accept header.
            requestBuilder.body = TextContent(
                json.encodeToString(RequestUpdateUser.serializer(), params.body),
                contentType
            )
            
            // Headers
            requestBuilder.header("X-Device-Id", params.xDeviceId)
            requestBuilder.header("x-api-version", params.xApiVersion)
            // Unlike the SMS-code request, this call requires an authorization value, and it is
            // sent exactly as given.
            requestBuilder.header("Authorization", params.authorization)
            
            // Accept header
            requestBuilder.accept(contentType)
        }
    }
    
    override fun configure(
        requestBuilder: HttpRequestBuilder, 
        params: Params,
        json: Json
    ) {
        requestWriter.configure(requestBuilder, params, json)
    }
    
    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseUser {
        val json = dependencies().json
        val serializer = ResponseUser.serializer()
        // The full body is read into a byte array and then decoded as ResponseUser. Decoding
        // throws if the reply's shape does not match.
        return json.decodeFromStream(serializer, ByteArrayInputStream(response.receive<ByteArray>()))
    }
}
