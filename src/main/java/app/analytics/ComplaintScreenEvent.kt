/*
 * Complaint screen view, known to consumers only by its screen name.
 */
package app.analytics

object ComplaintScreenEvent : ScreenEvent {
    override val screenName: String = "complaint_screen"
}
