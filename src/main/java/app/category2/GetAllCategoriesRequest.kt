package app.category2

import app.api.request.ApiUseCase
import app.api.request.NestedCategoriesEndpoint
import mapping.toCategory
import mapping.toParentCategory
import mi.b
import oi.e
import oi.v_2
import ru.syneren.youfix.api.model.ResponseCategoriesNested
import app.category.state.CategoryWithSchemaId

class GetAllCategoriesRequest(
    override val dependencies: ApiUseCase.Dependencies,
) : ApiUseCase<GetAllCategoriesRequest.GetAllCategoriesResult, GetAllCategoriesRequest.GetAllCategoriesResult, Unit, NestedCategoriesEndpoint.Params>() {

    override fun configure(
        builder: ki.c_2,
        params: NestedCategoriesEndpoint.Params,
        json: cl.a_2
    ) {
        NestedCategoriesEndpoint.configure(builder, params, json)
    }

    override suspend fun parse(
        response: mi.c_2,
        params: NestedCategoriesEndpoint.Params
    ): GetAllCategoriesResult {
        response.toString()
        // A response matching this status means the cached categories are unchanged, so no body is
        // parsed.
        return if (response.h() == v_2.c.z()) {
            GetAllCategoriesResult.NotModified
        } else {
            val json = response.b()
            val categories = dependencies.json.b(
                ResponseCategoriesNested.serializer(),
                json
            )

            // Roots and their direct children are flattened into one list, roots first; only two
            // levels are read. For 2 roots with 3 children each the result has 8 entries, the
            // first 2 being roots.
            val rootCategories = categories.categories.map {
                CategoryWithSchemaId(it.toParentCategory(), it.tid)
            }

            val nestedCategories = categories.categories.flatMap {
                it.categories.map { category ->
                    CategoryWithSchemaId(category.toCategory(), category.tid)
                }
            }

            // The eTag is kept so a later call can send it and get NotModified.
            GetAllCategoriesResult.Modified(
                eTag = response.e(),
                categories = rootCategories + nestedCategories
            )
        }
    }

    override suspend fun transform(result: GetAllCategoriesResult, params: Unit): GetAllCategoriesResult = result

    /**
     * Sends no If-None-Match, so this request always asks for the full list.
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
