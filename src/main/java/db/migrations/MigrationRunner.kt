package db.migrations

import a2.j_2

/**
 * Commits only if block returns normally; the finally still ends the transaction when block
 * throws, and the exception propagates.
 */
fun runInTransaction(db: j_2, block: (j_2) -> Unit) {
    db.k()
    try {
        block(db)
        db.F()
    } finally {
        db.Q()
    }
}
