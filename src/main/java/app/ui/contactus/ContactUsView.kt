package app.ui.contactus

/**
 * What the contact-us presenter shows on its screen.
 */
interface ContactUsView {

    fun showCommentError()

    fun showFeedbackAccepted()
}
