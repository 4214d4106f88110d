package app.ui.contactus

/**
 * Leaves the contact-us screen.
 */
interface ContactUsRouter {

    fun close()
}
