package db.migrations

import androidx.sqlite.db.SupportSQLiteDatabase as j_2
import androidx.room.migration.Migration as b_2

/**
 * creationPrice is nullable with no default, so existing rows read null.
 */
object AddCreationPriceMigration : b_2(5, 6) {
    override fun migrate(db: j_2) {
        runInTransaction(db) {
            AddCreationPriceAction.migrate(it)
        }
    }

    private object AddCreationPriceAction {
        fun migrate(db: j_2) {
            db.execSQL("ALTER TABLE DbCategory ADD COLUMN creationPrice REAL")
        }
    }
}
