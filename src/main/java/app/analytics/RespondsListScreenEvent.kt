/*
 * Responds-list screen view, reported to consumers by its screen name alone.
 */
package app.analytics

object RespondsListScreenEvent : ScreenEvent {
    override val screenName: String = "responds_list_screen"
}
