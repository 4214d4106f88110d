package app.ui.contactus

/**
 * The contact-us form's state: whether the send button may be pressed.
 */
interface SavingState {
    var isSavingAvailable: Boolean
}
