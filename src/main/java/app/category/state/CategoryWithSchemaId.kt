/*
 * Pairs a category with its schema id, which may be null.
 */
package app.category.state

import ru.syneren.youfix.entity.model.Category

data class CategoryWithSchemaId(
    val category: Category,
    val schemaId: Int?
)
