/*
 * Builds an authenticated POST that sends a JSON body to /users/facebook/add and decodes the JSON
 * reply as Success. The abstract use case fills only two hooks: configure passes the builder to
 * the companion configurer, which sets the path, method, body and headers, and parseResponse reads
 * the reply and decodes it. The companion holds no state, so all subclass instances share it.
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
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestFacebookAdd
import ru.syneren.youfix.api.model.Success

public abstract class FacebookAddRequest<TEntity, TParams> :
    ApiUseCase<TEntity, Success, TParams, FacebookAddRequest.Params>() {

    /**
     * The version header uses the fixed default unless the caller passes another value, and
     * authorization is sent exactly as given, with no scheme prefix added.
     */
    data class Params(
        val body: RequestFacebookAdd,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.25"
    )


    private val configurer: FacebookAddConfigurer = FacebookAddConfigurer

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json): Unit = with(builder) {
        configurer.configure(builder, params, json)
    }

    /**
     * The whole reply is read into memory as bytes before decoding, so a body that does not match
     * Success fails with a serialization error from this call.
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): Success =
        dependencies().json.decodeFromStream(Success.serializer(), ByteArrayInputStream(response.receive<ByteArray>()))

    public companion object FacebookAddConfigurer :
        RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json): Unit = with(builder) {
            url {
                encodedPath = "/users/facebook/add"
            }

            method = HttpMethod.parse("POST")

            body = TextContent(
                json.encodeToString(RequestFacebookAdd.serializer(), params.body),
                ContentType.Application.Json
            )

            header("X-Device-Id", params.xDeviceId)

            header("Authorization", params.authorization)

            header("x-api-version", params.xApiVersion)


            // only for responses with json bodies
            accept(ContentType.Application.Json)
        }
    }


}
