/*
 * Downloads the full two-level category tree from the nested categories endpoint and flattens it
 * into one list. buildRequestParams supplies the endpoint parameters, configure delegates request
 * setup to NestedCategoriesEndpoint, and parseResponse decodes the JSON body. transform passes the
 * parsed result through unchanged. The outcome is either NotModified or Modified, which carries
 * the response ETag.
 */
package app.category2

import app.api.request.ApiUseCase
import app.api.request.NestedCategoriesEndpoint
import app.mapping.toCategory
import app.mapping.toParentCategory
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.HttpStatusCode
import io.ktor.http.etag
import kotlinx.serialization.json.Json
import ru.syneren.youfix.api.model.ResponseCategoriesNested
import app.category.state.CategoryWithSchemaId

class GetAllCategoriesRequest(
    override val dependencies: ApiUseCase.Dependencies,
) : ApiUseCase<GetAllCategoriesRequest.GetAllCategoriesResult, GetAllCategoriesRequest.GetAllCategoriesResult, Unit, NestedCategoriesEndpoint.Params>() {

    override fun configure(
        builder: HttpRequestBuilder,
        params: NestedCategoriesEndpoint.Params,
        json: Json
    ) {
        NestedCategoriesEndpoint.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: NestedCategoriesEndpoint.Params
    ): GetAllCategoriesResult {
        response.toString()
        // A 304 reply short-circuits to NotModified without reading the body.
        return if (response.status == HttpStatusCode.NotModified) {
            GetAllCategoriesResult.NotModified
        } else {
            val json = response.readText()
            val categories = dependencies.json.decodeFromString(
                ResponseCategoriesNested.serializer(),
                json
            )

            // Top-level entries go through toParentCategory, and each is paired with its own tid.
            val rootCategories = categories.categories.map {
                CategoryWithSchemaId(it.toParentCategory(), it.tid)
            }

            // Only one nested level is read. Children of children in the response are not mapped.
            val nestedCategories = categories.categories.flatMap {
                it.categories.map { category ->
                    CategoryWithSchemaId(category.toCategory(), category.tid)
                }
            }

            // Roots come first, then children grouped in root order. Roots A and B, with children
            // a1 under A and b1 and b2 under B, give [A, B, a1, b1, b2].
            GetAllCategoriesResult.Modified(
                eTag = response.etag(),
                categories = rootCategories + nestedCategories
            )
        }
    }

    override suspend fun transform(result: GetAllCategoriesResult, params: Unit): GetAllCategoriesResult = result

    /**
     * Both fields are null, so every call asks for the whole tree with no category filter and no
     * If-None-Match header.
     */
    override suspend fun buildRequestParams(params: Unit): NestedCategoriesEndpoint.Params =
        NestedCategoriesEndpoint.Params(
            cid = null,
            ifNoneMatch = null
        )

    sealed class GetAllCategoriesResult {
        object NotModified : GetAllCategoriesResult()
        data class Modified(val eTag: String?, val categories: List<CategoryWithSchemaId>) : GetAllCategoriesResult()
    }
}
