/*
 * Screen operations the feedback presenter calls: show number, confirm sending, open SMS.
 */
package app.ui.contactus

interface FeedbackView {

    fun showPhoneNumber(phoneNumber: String)

    fun showSent()
    
    fun openSmsComposer(phoneNumber: String)
}
