/*
 * Room migration from version 5 to 6. It adds a nullable REAL creationPrice column to DbCategory
 * inside a transaction.
 */
package db.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object AddCreationPriceMigration : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        runInTransaction(db) {
            AddCreationPriceAction.migrate(it)
        }
    }

    private object AddCreationPriceAction {
        fun migrate(db: SupportSQLiteDatabase) {
            // With no default given, existing rows receive NULL.
            db.execSQL("ALTER TABLE DbCategory ADD COLUMN creationPrice REAL")
        }
    }
}
