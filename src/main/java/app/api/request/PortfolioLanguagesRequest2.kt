package app.api.request

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.Json
import ru.syneren.youfix.api.model.RequestLanguages

/**
 * Delete languages from the portfolio
 * Delete languages from the portfolio
 */
public abstract class PortfolioLanguagesRequest2<TEntity, TParams> : ApiUseCase<TEntity, Unit, TParams, PortfolioLanguagesRequest2.Params>() {
    /**
     * Parameters for correct request configuration
     */
    public data class Params(
        public val body: RequestLanguages, 
        public val xDeviceId: String, 
        public val authorization: String, 
        public val xApiVersion: String = "6.4.26",
    )

    /**
     * Request configurer for parameters
     */
    private val configurer = Companion

    /**
     * Extracts params from passed [params] and configure parameters used for [HttpRequestBuilder]
     */
    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        configurer.configure(builder, params, json)
    }

    /**
     * Parse http response by immutable scheme and extract data in [Unit]
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params) {
        
    }

    /**
     * Parsing ignores the response body entirely, so a successful status is all the caller learns
     * from this request.
     */
    public companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                // The trailing slash is part of the path and is kept exactly; dropping it changes
                // the URL the server sees.
                encodedPath = "/offers/portfolio/languages/"
            }
            builder.method = HttpMethod.parse("DELETE")
            // A body on a DELETE request is sent as is; the languages to remove travel in JSON
            // rather than in the query string.
            builder.body = TextContent(
                json.encodeToString(RequestLanguages.serializer(), params.body),
                ContentType.Application.Json
            )
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            // The version header falls back to the default in Params when the caller gives none,
            // so every call sends one.
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }
}
