package app.ui.contactus

/**
 * View state of the contact-us feedback screen; it holds nothing.
 */
interface FeedbackRouter
