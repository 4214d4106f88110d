/*
 * Reports a submitted user rating with four parameters: the user role, whether this was a rating
 * or a review, whether it came from an evaluation request, and the flow name. The name and the map
 * are built once at construction.
 */
package app.analytics

import app.order.model.roleName
import ru.syneren.youfix.entity.enums.UserRole

data class SendRateEvent(
    private val userRole: UserRole,
    private val eventType: RateEventType,
    private val isEvaluationRequest: Boolean,
    private val flow: AnalyticsFlow
) : AnalyticsEvent {
    override val eventName: String = "send_user_rate"

    /**
     * Gives the analytics name for the kind of rating. For example, REVIEW is sent as "feedback"
     * under the "screen" key.
     */
    enum class RateEventType(val analyticsName: String) {
        RATE("grade"),
        REVIEW("feedback")
    }

    override val params: Map<String, Any> = mapOf(
        "user" to userRole.roleName,
        "screen" to eventType.analyticsName,
        "request_completion" to isEvaluationRequest,
        "flow" to flow.analyticsName
    )
}
