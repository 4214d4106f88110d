package db.migrations

import a2.j_2
import x1.b_2

/**
 * Existing categories get "LOWEST" through the default, since a NOT NULL column needs a value.
 */
object AddVerificationLevelMigration : b_2(3, 4) {
    override fun a(db: j_2) {
        db.p(
            "ALTER TABLE DbCategory " +
                    "ADD COLUMN verificationLevel TEXT NOT NULL DEFAULT \"LOWEST\""
        )
    }
}
