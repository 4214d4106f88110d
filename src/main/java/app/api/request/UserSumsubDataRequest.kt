/*
 * Posts updated user data as JSON to /users/sumsub/user_data and decodes the reply into
 * ResponseUser. The companion object writes the method, path, body and headers into the builder,
 * and the instance configure forwards to it. parseResponse buffers the body as bytes and decodes
 * it with the json from dependencies().
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestUpdateSUMSUBUserData
import ru.syneren.youfix.api.model.ResponseUser

abstract class UserSumsubDataRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseUser, TParams, UserSumsubDataRequest.Params>() {
    companion object : RequestConfigurer<Params> {
        override fun configure(b: HttpRequestBuilder, params: Params, json: Json) {
            b.url {
                encodedPath = "/users/sumsub/user_data"
            }
            b.method = HttpMethod.parse("POST")

            // The body is encoded with the json handed to configure and tagged as
            // application/json.
            b.body = TextContent(json.encodeToString(RequestUpdateSUMSUBUserData.serializer(), params.body), ContentType.Application.Json)
            b.header("X-Device-Id", params.xDeviceId)
            b.header("Authorization", params.authorization)
            b.header("x-api-version", params.xApiVersion)
            b.accept(ContentType.Application.Json)
        }
    }

    /**
     * The xApiVersion default here differs from the one in the offer requests, so a caller that
     * omits it sends a different API-version header.
     */
    data class Params(
        val body: RequestUpdateSUMSUBUserData,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.25",
    )

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) = Companion.configure(builder, params, json)

    /**
     * There is no error handling around decoding, so a reply that does not match ResponseUser
     * makes the serialization exception propagate to the caller.
     */
    override suspend fun parseResponse(res: HttpResponse, params: Params): ResponseUser =
        with(dependencies()) { json.decodeFromStream(ResponseUser.serializer(), ByteArrayInputStream(res.receive<ByteArray>())) }
}
