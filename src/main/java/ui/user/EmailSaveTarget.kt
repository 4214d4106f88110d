/*
 * Router callback the presenter calls after the email is saved.
 */
package ui.user

interface EmailSaveTarget {

    fun onEmailSaved()

}
