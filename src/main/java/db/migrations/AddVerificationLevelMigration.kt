package db.migrations

import androidx.sqlite.db.SupportSQLiteDatabase as j_2
import androidx.room.migration.Migration as b_2

/**
 * Existing categories get "LOWEST" through the default, since a NOT NULL column needs a value.
 */
object AddVerificationLevelMigration : b_2(3, 4) {
    override fun migrate(db: j_2) {
        db.execSQL(
            "ALTER TABLE DbCategory " +
                    "ADD COLUMN verificationLevel TEXT NOT NULL DEFAULT \"LOWEST\""
        )
    }
}
