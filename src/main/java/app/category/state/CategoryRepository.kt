package app.category.state

import ru.syneren.youfix.entity.model.Category

/**
 * Categories are saved together with the schema id that links each one to its offer schema.
 */
interface CategoryRepository {
    suspend fun saveAll(categories: List<CategoryWithSchemaId>)
    suspend fun getChildCategories(parentId: Int): List<Category>
    /**
     * Nullable, unlike the other list results.
     */
    suspend fun getAllCategories(): List<Category>?
    suspend fun searchCategories(query: String): List<Category>
    suspend fun findCategory(id: Int): Category?
}
