package db.migrations

import androidx.sqlite.db.SupportSQLiteDatabase as j_2

/**
 * Commits only if block returns normally; the finally still ends the transaction when block
 * throws, and the exception propagates.
 */
fun runInTransaction(db: j_2, block: (j_2) -> Unit) {
    db.beginTransaction()
    try {
        block(db)
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}
