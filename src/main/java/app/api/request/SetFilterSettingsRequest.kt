/*
 * Sends offer filter settings as a JSON POST to /offers/user/settings/filter and decodes the reply
 * as Success. The companion configure sets the path, method, JSON body and headers, and the
 * instance configure only forwards to it. parseResponse reads the whole reply into memory and
 * decodes it with the Json from dependencies(). Params has no device id field, so no X-Device-Id
 * header is sent.
 */
package app.api.request

import ru.syneren.youfix.api.model.SetOffersFilterSettings
import ru.syneren.youfix.api.model.Success
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.ByteArrayInputStream

abstract class SetFilterSettingsRequest<TEntity, TParams> : ApiUseCase<
        TEntity,
        Success,
        TParams,
        SetFilterSettingsRequest.Params
        >() {

    data class Params(
        val body: SetOffersFilterSettings,
        val authorization: String,
        val xApiVersion: String = "6.4.26"
    )

    private val requestBuilder = Companion

    override fun configure(
        builder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        requestBuilder.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): Success {
        val json = dependencies().json
        val serializer = Success.serializer()
        val bytes = response.call.receive(typeInfo<ByteArray>()) as ByteArray
        // A reply that is empty or does not match Success throws from decodeFromStream instead of
        // returning a value.
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            builder.url { encodedPath = "/offers/user/settings/filter" }
            builder.method = HttpMethod.parse("POST")
            // The body is params.body serialized to a JSON string and sent with Content-Type
            // application/json. It uses the Json handed to configure, not dependencies().json.
            builder.body = TextContent(
                text = json.encodeToString(SetOffersFilterSettings.serializer(), params.body),
                contentType = ContentType.Application.Json
            )
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }
}
