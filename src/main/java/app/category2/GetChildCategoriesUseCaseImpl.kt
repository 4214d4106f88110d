/*
 * Answers child-category queries straight from the local category repository, passing the parent
 * id through.
 */
package app.category2

import app.category.state.CategoryRepository
import ru.syneren.youfix.entity.model.Category

internal class GetChildCategoriesUseCaseImpl(
    private val categoriesRepository: CategoryRepository
) : GetChildCategoriesUseCase {

    override suspend fun fetch(params: GetChildCategoriesUseCase.Params): List<Category> {
        return categoriesRepository.getCategoriesByParentId(params.parentId)
    }
}
