/*
 * Two singleton screen events for the account deletion screen. Both report the same screenName and
 * differ only in eventName, for leaving or restoring the account.
 */
package app.analytics

sealed interface AccountDeletionEvent : ScreenEvent {

    object LeaveAccountClicked : AccountDeletionEvent {
        override val eventName = "clk_leave_account"
        override val screenName = "delete_account_screen"
    }

    object RestoreAccountClicked : AccountDeletionEvent {
        override val eventName = "clk_restore_account"
        override val screenName = "delete_account_screen"
    }
}
