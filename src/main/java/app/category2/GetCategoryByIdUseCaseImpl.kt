/*
 * Picks the cache or the network for a category lookup based on the loadFromNetwork flag.
 */
package app.category2

import ru.syneren.youfix.entity.model.Category
import app.base.invoke

internal class GetCategoryByIdUseCaseImpl(
    private val getCategoryByIdFromCache: GetCategoryByIdFromCache,
    private val getCategoryByIdRequest: GetCategoryByIdRequest
) : GetCategoryByIdUseCase {

    override suspend fun load(params: GetCategoryByIdUseCase.Params): Category? {
        return if (params.loadFromNetwork) {
            getCategoryByIdRequest.invoke(params)
        } else {
            // The cache is tried first. A null from the cache falls through to the network, so a
            // missing category costs one request.
            getCategoryByIdFromCache.invoke(params) ?: getCategoryByIdRequest.invoke(params)
        }
    }
}
