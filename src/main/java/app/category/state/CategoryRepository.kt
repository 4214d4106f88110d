/*
 * Declares suspending category storage calls: a bulk write of categories paired with schema ids,
 * and reads by parent id, by id or by text query.
 */
package app.category.state

import ru.syneren.youfix.entity.model.Category

interface CategoryRepository {
    suspend fun replaceAll(categories: List<CategoryWithSchemaId>)
    suspend fun getCategoriesByParentId(parentId: Int): List<Category>
    suspend fun getRootCategories(): List<Category>
    suspend fun searchSubcategoriesByQuery(query: String): List<Category>
    suspend fun getCategoryById(id: Int): Category?
}
