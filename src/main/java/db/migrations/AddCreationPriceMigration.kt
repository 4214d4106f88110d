package db.migrations

import a2.j_2
import x1.b_2

/**
 * creationPrice is nullable with no default, so existing rows read null.
 */
object AddCreationPriceMigration : b_2(5, 6) {
    override fun a(db: j_2) {
        runInTransaction(db) {
            AddCreationPriceAction.migrate(it)
        }
    }

    private object AddCreationPriceAction {
        fun migrate(db: j_2) {
            db.p("ALTER TABLE DbCategory ADD COLUMN creationPrice REAL")
        }
    }
}
