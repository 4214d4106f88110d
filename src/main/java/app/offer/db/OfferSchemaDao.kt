/*
 * Room DAO over the category_schema table that also implements OfferSchemaRepository through
 * default methods built on its own queries. A lookup by category takes two queries: first the
 * schema id stored for the category, then the schema row with that id, mapped to
 * LibraryOfferSchema. updateWith deletes all rows and then inserts the mapped list.
 */
package app.offer.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.category.state.OfferSchemaRepository
import app.category.state.OfferSchemaRepository.SchemaResult
import ru.syneren.youfix.domain.category.data.LibraryOfferSchema

@Dao
interface OfferSchemaDao : OfferSchemaRepository {

    @Query("DELETE FROM category_schema")
    suspend fun clear()

    @Query("SELECT * FROM category_schema WHERE id = :schemaId LIMIT 1")
    suspend fun getSchemaById(
        schemaId: Int,
    ): DbOfferSchema?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(offerSchemas: List<DbOfferSchema>)

    @Query("SELECT COUNT(*) FROM category_schema")
    suspend fun count(): Int

    @Query("SELECT schema_id FROM category_schema WHERE category_id = :categoryId LIMIT 1")
    suspend fun getSchemaIdByCategoryId(categoryId: Int): Int?

    override suspend fun getSchemaByCategoryId(categoryId: Int): SchemaResult {
        // A null result, whether there is no row or the column is null, returns NoSchemaId; for
        // example, category 7 with no row ends here without a second query.
        val schemaId = getSchemaIdByCategoryId(categoryId) ?: return SchemaResult.NoSchemaId
        // An id with no matching schema row yields NotFound.
        return getSchemaById(schemaId)?.let {
            SchemaResult.Found(it.toLibraryOfferSchema())
        } ?: SchemaResult.NotFound
    }

    override suspend fun isEmpty(): Boolean = count() == 0

    override suspend fun updateWith(schemas: List<LibraryOfferSchema>) {
        val dbSchemas = schemas.map { schema ->
            schema.toDbOfferSchema()
        }
        // clear runs before insertAll, so any row missing from the new list is gone afterwards
        // rather than kept.
        clear()
        insertAll(dbSchemas)
    }
}
