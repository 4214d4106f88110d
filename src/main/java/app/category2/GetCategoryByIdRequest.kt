/*
 * Fetches a single category by id from the API and maps the response into a domain category. The
 * base request class calls buildRequestParams first and transform after the response arrives.
 */
package app.category2

import app.api.request.ApiUseCase
import app.api.request.CategoryRequest
import app.mapping.toCategory
import ru.syneren.youfix.api.model.ResponseCategory
import ru.syneren.youfix.entity.model.Category

class GetCategoryByIdRequest(
    override val dependencies: ApiUseCase.Dependencies
) : CategoryRequest<Category?, GetCategoryByIdUseCase.Params>(),
    GetCategoryByIdUseCase {

    override suspend fun transform(result: ResponseCategory, params: GetCategoryByIdUseCase.Params): Category? {
        return result.toCategory()
    }

    override suspend fun buildRequestParams(params: GetCategoryByIdUseCase.Params): CategoryRequest.Params {
        // Only categoryId is sent. The loadFromNetwork flag matters only to callers choosing
        // between cache and network.
        return CategoryRequest.Params(categoryId = params.categoryId)
    }
}
