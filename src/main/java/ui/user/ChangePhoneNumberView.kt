/*
 * Lets the presenter tell the screen to show a phone number error.
 */
package ui.user

interface ChangePhoneNumberView {

    fun showPhoneError()

}
