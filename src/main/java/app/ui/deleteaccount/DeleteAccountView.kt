/*
 * Shows the account's deletion date-time, which may be null, or closes the screen.
 */
package app.ui.deleteaccount

import org.threeten.bp.ZonedDateTime as s

interface DeleteAccountView {
    fun showAccountState(willBeDeletedAt: s?)
    fun finishScreen()
}
