/*
 * Builds a GET for the template list. It can narrow the results with a template name passed as a
 * query parameter and add an If-None-Match header for conditional requests. Both are optional, and
 * the version header always has a value.
 */
package app.api.request

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod

import kotlinx.serialization.json.Json

import ru.syneren.youfix.api.model.ResponseTemplatesListBoard

abstract class TemplatesListRequest<TEntity, TParams>  : ApiUseCase<
    TEntity,
    ResponseTemplatesListBoard,
    TParams,
    TemplatesListRequest.TemplatesListParams
>() {

    data class TemplatesListParams(
        val xApiVersion: String = "6.4.26",
        val ifNoneMatch: String?,
        val templateName: String?
    )

    companion object : RequestConfigurer<TemplatesListParams> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: TemplatesListParams,
            json: Json
        ) {

            builder.url {
                encodedPath = "/offers/templates/list"

                // Ktor's parameter skips null values, so a null templateName leaves out
                // template_name completely. It is called on builder rather than inside the url
                // block, but it changes the same URL.
                builder.parameter("template_name", params.templateName)
            }

            builder.method = HttpMethod.parse("GET")
            builder.header("x-api-version", params.xApiVersion)
            // The header is sent only when the caller has a tag. Under HTTP rules, the server can
            // then answer 304 Not Modified instead of sending the list again.
            if (params.ifNoneMatch != null)
                builder.header("If-None-Match", params.ifNoneMatch)
            builder.accept(ContentType.Application.Json)
        }
    }
}
