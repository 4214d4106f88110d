/*
 * Room migration from version 2 to 3. It adds a required integer flag to
 * DbLocalCreatedOfferAttachment, setting 0 on existing rows.
 */
package db.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object AddMayContainsPhoneNumberMigration : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE DbLocalCreatedOfferAttachment " +
                    "ADD COLUMN mayContainsPhoneNumber INTEGER NOT NULL DEFAULT 0"
        )
    }
}
