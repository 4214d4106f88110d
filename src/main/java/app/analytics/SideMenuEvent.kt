/*
 * Side-menu events cover opening the menu, picking a section, and acting on in-app notification
 * bottom sheets. A section click turns its NavTarget into a fixed section string when the event is
 * built.
 */
package app.analytics

import ui.user.NavTarget

sealed interface SideMenuEvent : AnalyticsEvent {

    object OpenSideMenuClick : SideMenuEvent {
        override val eventName = "open_side_menu"
    }

    /**
     * Declared inside SideMenuEvent but implements only ScreenEvent, so it is not a SideMenuEvent
     * subtype.
     */
    object NotificationBottomStartSessionScreen : ScreenEvent {
        override val screenName: String = "notification_bottom_start_session"
    }

    class SideMenuSectionClick(private val userMenuButton: NavTarget) : SideMenuEvent {
        override val eventName = "clk_section_side_menu"

        override val params = mapOf(
            "section" to when (userMenuButton) {
                NavTarget.Home -> "create_task"
                NavTarget.Favorites -> "responses"
                NavTarget.Cart -> "my_task"
                NavTarget.Invoices -> "personal_area"
                NavTarget.Keys -> "share_app"
                NavTarget.About -> "user_transactions"
                NavTarget.Help -> "come_in"
                NavTarget.Gallery -> "feedback"
                NavTarget.Balance -> "become_executor"
                NavTarget.Exit -> "documents"
                NavTarget.Login -> "find_jobs"
                NavTarget.Menu2 -> "requests_urgy"
                NavTarget.Logout -> "subscription_information "
            },
        )
    }

    /**
     * This class and the next implement AnalyticsEvent directly. Both send open_in_app_push: this
     * one with a trigger name, the next with a count.
     */
    data class SingleNotificationBottomSheetActionClicked(
        val triggerName: String,
    ) : AnalyticsEvent {
        override val eventName = "open_in_app_push"

        override val params = mapOf(
            "trigger" to triggerName,
        )
    }

    data class MultipleNotificationsBottomSheetActionClicked(
        val triggerCount: Int,
    ) : AnalyticsEvent {
        override val eventName = "open_in_app_push"

        override val params = mapOf(
            "count" to triggerCount,
        )
    }
}
