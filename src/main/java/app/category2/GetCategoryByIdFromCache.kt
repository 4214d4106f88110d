/*
 * Looks up a single category only in the local repository and does no network access.
 */
package app.category2

import app.category.state.CategoryRepository
import ru.syneren.youfix.entity.model.Category

internal class GetCategoryByIdFromCache(private val categoriesRepository: CategoryRepository) :
    GetCategoryByIdUseCase {

    override suspend fun load(params: GetCategoryByIdUseCase.Params): Category? {
        // Returns null when the repository has no category with this id, regardless of
        // loadFromNetwork.
        return categoriesRepository.getCategoryById(params.categoryId)
    }
}
