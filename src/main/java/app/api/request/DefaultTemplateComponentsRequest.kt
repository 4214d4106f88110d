/*
 * Describes a GET for the base offer template components, with a JSON reply expected. Only the
 * companion object shapes the request, and the class body adds nothing beyond fixing the
 * ApiUseCase type arguments.
 */
package app.api.request

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import ru.syneren.youfix.api.model.ResponseDefaultTemplateComponents

abstract class DefaultTemplateComponentsRequest<TEntity: Any, TParams> : ApiUseCase<
        TEntity,
        ResponseDefaultTemplateComponents,
        TParams,
        DefaultTemplateComponentsRequest.DefaultTemplateComponentsParams>() {

    data class DefaultTemplateComponentsParams(
        val xApiVersion: String = "6.4.26",
        val ifNoneMatch: String?,
    )

    companion object : RequestConfigurer<DefaultTemplateComponentsParams> {
        override fun configure(
            request: HttpRequestBuilder,
            params: DefaultTemplateComponentsParams,
            json: Json,
        ) {
            request.url {
                encodedPath = "/offers/templates/base"
            }
            request.method = HttpMethod.Get
            request.header("x-api-version", params.xApiVersion)
            // If-None-Match is sent only when a value is given, so null yields an unconditional
            // request. A stored entity tag lets the server answer 304 Not Modified under standard
            // HTTP caching rules.
            params.ifNoneMatch?.let {
                request.header("If-None-Match", it)
            }

            request.accept(ContentType.Application.Json)
        }
    }
}
