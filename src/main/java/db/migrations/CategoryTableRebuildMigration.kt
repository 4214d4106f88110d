/*
 * Room migration from version 4 to 5 that rebuilds DbCategory. It creates a temporary table with
 * the new layout, copies the shared columns into it, drops the old table and renames the temporary
 * one. runInTransaction wraps these steps, so a failure in any of them rolls all of them back.
 */
package db.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

object CategoryTableRebuildMigration : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        runInTransaction(db) {
            RebuildCategoryTableAction.migrate(it)
        }
    }

    private object RebuildCategoryTableAction {
        /**
         * Backticks are needed because index is an SQL keyword. The discount and phone-unlock
         * columns are absent from the old table. Rows copied in get null for the three nullable
         * ones and 0 for the two flag columns.
         */
        private const val CREATE_TEMP_TABLE_QUERY =
            "CREATE TABLE DbCategoryTemp (\n" +
                    "    category_id INTEGER PRIMARY KEY NOT NULL,\n" +
                    "    parentId INTEGER,\n" +
                    "    `index` INTEGER NOT NULL,\n" +
                    "    templateId INTEGER,\n" +
                    "    name TEXT NOT NULL,\n" +
                    "    description TEXT,\n" +
                    "    iconPng TEXT,\n" +
                    "    iconSvg TEXT,\n" +
                    "    warrantyDuration INTEGER NOT NULL,\n" +
                    "    maxPrematchesCount INTEGER,\n" +
                    "    childrenNumber INTEGER,\n" +
                    "    verificationLevel TEXT NOT NULL DEFAULT 'LOWEST',\n" +
                    "    responseFee REAL,\n" +
                    "    discountedResponseFee REAL DEFAULT null,\n" +
                    "    phoneUnlockPrice REAL DEFAULT null,\n" +
                    "    discountedPhoneUnlockPrice REAL DEFAULT null,\n" +
                    "    isPhoneUnlockPriceDiscounted INTEGER DEFAULT 0 NOT NULL,                  \n" +
                    "    isRespondFeeDiscounted INTEGER DEFAULT 0 NOT NULL                  \n" +
                    ")"

        /**
         * Copies thirteen named columns, and the INSERT and SELECT lists must match in count and
         * order. A copied row with a NULL name or warrantyDuration fails the NOT NULL constraint,
         * which aborts the whole transaction.
         */
        private const val MIGRATE_ALL_COLUMNS_QUERY = "INSERT INTO DbCategoryTemp (" +
                "category_id, parentId, `index`, templateId, name, description, iconPng, iconSvg, \n" +
                "warrantyDuration, responseFee, maxPrematchesCount, childrenNumber, verificationLevel)\n" +
                "SELECT category_id, parentId, `index`, templateId, name, description, iconPng, iconSvg, \n" +
                "warrantyDuration, responseFee, maxPrematchesCount, childrenNumber, verificationLevel \n" +
                "FROM DbCategory"

        /**
         * This step must follow the copy, or the rows would be lost before reaching the new table.
         */
        private const val DROP_OLD_COLUMN_QUERY = "DROP TABLE DbCategory"

        /**
         * Gives the rebuilt table the DbCategory name that later queries and migrations use.
         */
        private const val RENAME_TABLE_QUERY = "ALTER TABLE DbCategoryTemp RENAME TO DbCategory"

        /**
         * The order of these four steps is fixed. Each step depends on the table state the step
         * before it leaves.
         */
        fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(CREATE_TEMP_TABLE_QUERY)
            db.execSQL(MIGRATE_ALL_COLUMNS_QUERY)
            db.execSQL(DROP_OLD_COLUMN_QUERY)
            db.execSQL(RENAME_TABLE_QUERY)
        }
    }
}
