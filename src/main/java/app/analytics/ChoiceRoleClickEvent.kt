package app.analytics

import ru.syneren.youfix.entity.enums.UserRole

/**
 * Reports the chosen role under the "role" key, using role.apiName.
 */
class ChoiceRoleClickEvent(
    private val role: UserRole
) : AnalyticsEvent {
    override val eventName: String = "clk_choice_role"

    override val params: Map<String, Any>
        get() = mapOf("role" to role.apiName)
}
