/*
 * Sends a POST that asks the server to issue an SMS code and reads back a UsersAuth object. The
 * companion builds the request: it serializes the RequestSMSCode body as JSON text and sets the
 * device and API-version headers. It adds an optional platform header, and the request carries no
 * Authorization header. The instance configure override delegates to the companion, and
 * parseResponse decodes the buffered reply with the Json from dependencies().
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
import ru.syneren.youfix.api.model.RequestSMSCode
import ru.syneren.youfix.api.model.UsersAuth

@Suppress("unused")
abstract class SendSmsCodeRequest<TEntity, TParams>: ApiUseCase<TEntity, UsersAuth, TParams, SendSmsCodeRequest.Params>() {
    data class Params(
        val body: RequestSMSCode,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.25",
        val xPlatform: String? = "web"
    )
    
    private val requestWriter = Companion
    
    companion object : RequestConfigurer<Params> {
        override fun configure(
            requestBuilder: HttpRequestBuilder, 
            params: Params,
            json: Json
        ) {
            // URL
            requestBuilder.url { encodedPath = "/users/sms/code" }
            
            // Method
            requestBuilder.method = HttpMethod.parse("POST")
            
            // Body
            val contentType = ContentType.Application.Json
            // The body is encoded with the Json passed to configure, so that instance's settings
            // shape the outgoing JSON. The same content type is reused for Accept below.
            requestBuilder.body = TextContent(
                json.encodeToString(RequestSMSCode.serializer(), params.body),
                contentType
            )
            
            // Headers
            requestBuilder.header("X-Device-Id", params.xDeviceId)
            requestBuilder.header("x-api-version", params.xApiVersion)
            // A null xPlatform leaves the header out entirely. When the caller does not pass a
            // value, the default sends "web".
            if (params.xPlatform != null) {
                requestBuilder.header("x-platform", params.xPlatform)
            }
            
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
    override suspend fun parseResponse(response: HttpResponse, params: Params): UsersAuth {
        val json = dependencies().json
        val serializer = UsersAuth.serializer()
        // The reply is decoded as UsersAuth even though the request carried no credentials.
        return json.decodeFromStream(serializer, ByteArrayInputStream(response.receive<ByteArray>()))
    }
}
