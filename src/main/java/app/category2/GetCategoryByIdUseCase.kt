/*
 * Loader contract for one category, with a flag that forces a network fetch.
 */
package app.category2

import app.base.DataLoader
import ru.syneren.youfix.entity.model.Category

interface GetCategoryByIdUseCase : DataLoader<Category?, GetCategoryByIdUseCase.Params> {
    data class Params(val categoryId: Int, val loadFromNetwork: Boolean)
}
