package db.migrations

import androidx.sqlite.db.SupportSQLiteDatabase as j_2
import androidx.room.migration.Migration as b_2

/**
 * Adds a NOT NULL flag; the DEFAULT 0 is what lets existing attachment rows satisfy the
 * constraint.
 */
object AddMayContainsPhoneNumberMigration : b_2(2, 3) {
    override fun migrate(db: j_2) {
        db.execSQL(
            "ALTER TABLE DbLocalCreatedOfferAttachment " +
                    "ADD COLUMN mayContainsPhoneNumber INTEGER NOT NULL DEFAULT 0"
        )
    }
}
