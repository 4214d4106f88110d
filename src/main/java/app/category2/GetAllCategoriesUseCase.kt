/*
 * Loader contract that takes no params and yields every category.
 */
package app.category2

import app.base.DataLoader
import ru.syneren.youfix.entity.model.Category

interface GetAllCategoriesUseCase : DataLoader<List<Category>, Unit>
