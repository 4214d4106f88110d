/*
 * Declares offer-schema storage: lookup by category id, an emptiness check and a bulk update.
 */
package app.category.state

import ru.syneren.youfix.domain.category.data.LibraryOfferSchema

interface OfferSchemaRepository {
    suspend fun getSchemaByCategoryId(categoryId: Int): SchemaResult
    suspend fun isEmpty(): Boolean
    suspend fun updateWith(schemas: List<LibraryOfferSchema>)

    /**
     * In OfferSchemaDao, NoSchemaId means no schema id is recorded for the category, and NotFound
     * means an id exists but has no stored schema.
     */
    sealed class SchemaResult {
        data class Found(val schema: LibraryOfferSchema) : SchemaResult()
        object NoSchemaId : SchemaResult()
        object NotFound : SchemaResult()
    }
}
