/*
 * Contract for listing the direct children of a parent category.
 */
package app.category2

import ru.syneren.youfix.entity.model.Category

interface GetChildCategoriesUseCase {

    data class Params(val parentId: Int)

    suspend fun fetch(params: Params): List<Category>
}
