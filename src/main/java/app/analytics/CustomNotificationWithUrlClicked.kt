/*
 * Shares its eventName with CustomNotificationClicked, so both are reported under one name. This
 * event also sends the target url next to the action value.
 */
package app.analytics

import ru.syneren.youfix.api.model.ResponseDashboardAction

data class CustomNotificationWithUrlClicked(
    private val actionName: ResponseDashboardAction.Type,
    private val url: String
) : AnalyticsEvent {

    override val eventName = "transition_custom_notification"

    override val params = mapOf(
        "action" to dashboardActionName(actionName),
        "url" to url,
    )
}
