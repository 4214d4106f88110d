/*
 * Screen state the confirm-email presenter writes: the current email-sending stage.
 */
package app.transactions

interface ConfirmEmailView {
    var sentState: SentState
}
