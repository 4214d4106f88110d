/*
 * Click event for sending an individual's documents, reporting whether the profile data was edited
 * and whether the avatar changed. The map is rebuilt on every access.
 */
package app.analytics

class SentDocIndividualEvent(
    private val isDataEdited: Boolean,
    private val isAvatarChanged: Boolean
) : AnalyticsEvent, ClickEvent {
    override val eventName: String
        get() = "sent_doc_individual"

    override val params: Map<String, Any>
        get() = mapOf(
            "data_changed" to isDataEdited,
            "avatar_changed" to isAvatarChanged
        )
}
