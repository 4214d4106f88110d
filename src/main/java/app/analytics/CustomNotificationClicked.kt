/*
 * Event for a tap on a custom notification. The action value is the dashboard action type passed
 * through dashboardActionName, computed once at construction.
 */
package app.analytics

import ru.syneren.youfix.api.model.ResponseDashboardAction

data class CustomNotificationClicked(
    private val actionName: ResponseDashboardAction.Type
) : AnalyticsEvent {

    override val eventName = "transition_custom_notification"

    override val params = mapOf(
        "action" to dashboardActionName(actionName),
    )
}
