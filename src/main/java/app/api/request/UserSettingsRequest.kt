/*
 * Sends the user's offer settings as a JSON PUT to /offers/user/settings and decodes the reply
 * into Success. configure passes the builder to the companion object, which serialises Params.body
 * with the Json it is given. parseResponse reads the full body into bytes and decodes it with the
 * Json from dependencies() instead.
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.OffersUserSettingsSchema
import ru.syneren.youfix.api.model.Success

abstract class UserSettingsRequest<TEntity, TParams> :
    ApiUseCase<TEntity, Success, TParams, UserSettingsRequest.Params>() {
    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        requestBuilder.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: Params): Success =
        dependencies().json.decodeFromStream(Success.serializer(), ByteArrayInputStream(response.receive<ByteArray>()))

    data class Params(
        val body: OffersUserSettingsSchema,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) =
            with(builder) {
                url {
                    encodedPath = "/offers/user/settings"
                }
                method = HttpMethod.Put
                // The body is encoded to a JSON string up front and wrapped in TextContent, which
                // also sets the Content-Type to application/json.
                body = TextContent(
                    json.encodeToString(OffersUserSettingsSchema.serializer(), params.body),
                    ContentType.Application.Json,
                )
                // Authorization is non-null in Params, so this header is on every request.
                header("Authorization", params.authorization)
                header("x-api-version", params.xApiVersion)
                accept(ContentType.Application.Json)
            }
    }

    private val requestBuilder = UserSettingsRequest
}
