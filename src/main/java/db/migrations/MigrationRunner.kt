/*
 * Runs the block in a transaction and marks it successful only if the block returns without
 * throwing.
 */
package db.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

fun runInTransaction(db: SupportSQLiteDatabase, block: (SupportSQLiteDatabase) -> Unit) {
    db.beginTransaction()
    try {
        block(db)
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}
