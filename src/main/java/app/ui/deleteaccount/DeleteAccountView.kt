package app.ui.deleteaccount

import bn.s

interface DeleteAccountView {
    /**
     * Null when no deletion time was returned.
     */
    fun showAccountState(willBeDeletedAt: s?)
    fun finishScreen()
}
