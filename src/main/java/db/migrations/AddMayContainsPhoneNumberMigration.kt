package db.migrations

import a2.j_2
import x1.b_2

/**
 * Adds a NOT NULL flag; the DEFAULT 0 is what lets existing attachment rows satisfy the
 * constraint.
 */
object AddMayContainsPhoneNumberMigration : b_2(2, 3) {
    override fun a(db: j_2) {
        db.p(
            "ALTER TABLE DbLocalCreatedOfferAttachment " +
                    "ADD COLUMN mayContainsPhoneNumber INTEGER NOT NULL DEFAULT 0"
        )
    }
}
