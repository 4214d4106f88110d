/*
 * View contract for the two errors the presenter reports: missing phone and invalid email.
 */
package mineren

interface MineRenView {
    fun showMissingPhone()
    fun showInvalidEmail()
}
