/*
 * Navigation the confirm-email presenter uses to close its screen.
 */
package app.transactions

interface ConfirmEmailRouter {
    fun close()
}
