/*
 * Declares raw entity queries and builds CategoryRepository on top of them by mapping each
 * returned row with toCategory. Writes go the other way through replaceAll, which builds rows with
 * toCategoryRow.
 */
package app.category

import app.category.state.CategoryRepository
import app.category.state.CategoryWithSchemaId
import ru.syneren.youfix.entity.model.Category

interface DbCategoryDao : CategoryRepository {
    suspend fun getEntitiesByParentId(parentId: Int): List<CategoryEntity>

    suspend fun getEntitiesById(id: Int): List<CategoryEntity>

    suspend fun getRootEntities(): List<CategoryEntity>

    suspend fun searchSubcategoryEntities(query: String): List<CategoryEntity>

    suspend fun insertAll(categories: List<CategoryEntity>)

    suspend fun deleteAll()

    /**
     * Clears the stored categories and saves the given ones, using each one's
     * position in the list as its order index.
     */
    override suspend fun replaceAll(categories: List<CategoryWithSchemaId>) {
        // Deleting first keeps rows missing from the new list from lingering beside the inserted
        // ones.
        deleteAll()
        // Each element is destructured into its category and schema id, and its list position
        // becomes the index, so a three-item list gets indices 0, 1 and 2.
        insertAll(categories.mapIndexed { index, (category, schemaId) ->
            category.toCategoryRow(index, schemaId)
        })
    }

    override suspend fun getCategoriesByParentId(parentId: Int): List<Category> {
        return getEntitiesByParentId(parentId).map { it.toCategory() }
    }

    override suspend fun getCategoryById(id: Int): Category? {
        // The lookup returns a list, so no match gives null and only the first of several matches
        // is used.
        return getEntitiesById(id).firstOrNull()?.toCategory()
    }

    override suspend fun getRootCategories(): List<Category> {
        return getRootEntities().map { it.toCategory() }
    }

    override suspend fun searchSubcategoriesByQuery(query: String): List<Category> {
        return searchSubcategoryEntities(query).map { it.toCategory() }
    }
}
