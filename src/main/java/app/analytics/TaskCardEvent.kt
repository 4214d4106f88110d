/*
 * Task-card events: one screen event plus two click events, each carrying an offer ID and a user
 * role, with fresh params built on every read.
 */
package app.analytics

import ru.syneren.youfix.entity.enums.UserRole

sealed interface TaskCardEvent : AnalyticsEvent {

    /**
     * It implements both TaskCardEvent and ScreenEvent, so super<ScreenEvent> explicitly picks the
     * ScreenEvent implementations over what comes through TaskCardEvent.
     */
    object TaskCardScreenEvent : TaskCardEvent, ScreenEvent {
        override val screenName: String = "task_card_screen"

        override val eventName: String
            get() = super<ScreenEvent>.eventName

        override val params: Map<String, Any>
            get() = super<ScreenEvent>.params

    }

    class MoreTasksCardClickEvent(
        private val offerId: Int,
        private val userRole : UserRole
    ) : TaskCardEvent {
        override val eventName: String = "clk_more_tasks_card"

        /**
         * The role goes under user_role, not the role key that roleParam produces in
         * MapTaskCardClickEvent, so the two clicks report the role under different names.
         */
        override val params: Map<String, Any>
            get() = mapOf(
                "offer_id" to offerId, "user_role" to userRole.apiName
            )
    }

    class MapTaskCardClickEvent(
        private val offerId: Int,
        private val userRole : UserRole
    ) : TaskCardEvent {
        override val eventName: String = "clk_map_task_card"

        override val params: Map<String, Any>
            get() = mapOf(
                offerIdParam(offerId),
                roleParam(userRole)
            )
    }
}
