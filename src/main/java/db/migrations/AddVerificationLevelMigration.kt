/*
 * Room migration from version 3 to 4. It adds a required verificationLevel text column to
 * DbCategory, filling existing rows with LOWEST.
 */
package db.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object AddVerificationLevelMigration : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE DbCategory " +
                    "ADD COLUMN verificationLevel TEXT NOT NULL DEFAULT \"LOWEST\""
        )
    }
}
