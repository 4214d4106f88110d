/*
 * Builds and decodes the GET that fetches the offer template for one category. configure forwards
 * to the companion, which fills the path from categoryId and adds the version and Accept headers.
 * parseResponse reads the reply as ResponseTemplate. No body or authorization header is sent.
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
import ru.syneren.youfix.api.model.ResponseTemplate

abstract class TemplateRequest<TEntity, TParams>(
) : ApiUseCase<TEntity, ResponseTemplate, TParams, TemplateRequest.Params>() {

    /**
     * The companion is reached through this field because configure's parameter shares the name
     * builder, and an unqualified call would recurse into the override.
     */
    private val builder = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        this.builder.configure(builder, params, json)
    }

    // The body is read as raw bytes and decoded with the shared Json instance.
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseTemplate {
        return dependencies().json.decodeFromStream(
            ResponseTemplate.serializer(),
            ByteArrayInputStream(
                response.receive<ByteArray>()
            )
        )
    }

    /**
     * categoryId is already a String, so unlike the numeric ids it is encoded directly without
     * toString.
     */
    data class Params(
        val xApiVersion: String = "6.4.26",
        val categoryId: String,
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                // A categoryId of "15" gives "/offers/categories/15/template".
                encodedPath = "/offers/categories/{categoryId}/template".replace("{categoryId}", params.categoryId.encodeURLQueryComponent())
            }
            builder.method = HttpMethod.parse("GET")
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }

    }
}
