/*
 * A sealed family of offer-related events. Each class keeps its constructor values private and
 * builds a fresh params map on every read, using the shared AnalyticsEvent helpers so that keys
 * such as offer_id, role and source stay the same across events. OfferSource supplies the text
 * that sourceParam sends under source. Several classes send identical params and differ only in
 * eventName, so the event name alone tells those actions apart.
 */
package app.analytics

import ru.syneren.youfix.entity.enums.UserRole

sealed interface OfferEvent : AnalyticsEvent {
    /**
     * Sends only offer_id; for example, offerId 42 gives {offer_id=42}.
     */
    class RespondTaskClickEvent(
        private val offerId: Int
    ) : OfferEvent {
        override val eventName: String = "clk_respond_task"

        override val params: Map<String, Any>
            get() = mapOf(
                offerIdParam(offerId)
            )
    }

    /**
     * The params order is offer_id, role, source. For example, source OffersList sends
     * source=list.
     */
    class CallClickEvent(
        private val offerId: Int,
        private val userRole: UserRole,
        private val actionSource: OfferSource,
    ) : OfferEvent {
        override val eventName: String = "clk_call"

        override val params: Map<String, Any>
            get() = mapOf(
                offerIdParam(offerId),
                roleParam(userRole),
                sourceParam(actionSource)
            )
    }

    class RepeatTaskClickEvent(
        private val offerId: Int,
        private val userRole: UserRole
    ) : OfferEvent {
        override val eventName: String = "clk_repeat_task"

        override val params: Map<String, Any>
            get() = mapOf(
                offerIdParam(offerId),
                roleParam(userRole)
            )
    }

    /**
     * The two counts go under literal keys and not through helpers. The constructor takes
     * prematchesCount before responsesCount, so positional callers must keep that order or the two
     * numbers swap keys.
     */
    class DeleteTaskEvent(
        private val offerId: Int,
        private val userRole: UserRole,
        private val prematchesCount: Int,
        private val responsesCount: Int
    ) : OfferEvent {
        override val eventName: String = "delete_task"

        override val params: Map<String, Any>
            get() = mapOf(
                offerIdParam(offerId),
                roleParam(userRole),
                "number_responses" to responsesCount,
                "number_prematch" to prematchesCount
            )
    }

    /**
     * Sends only offer_id, like RespondTaskClickEvent, under its own event name.
     */
    class InitForceMatchClickEvent(
        private val offerId: Int
    ) : OfferEvent {
        override val eventName: String = "clk_init_force_match_executor_tasks"

        override val params: Map<String, Any>
            get() = mapOf(
                offerIdParam(offerId)
            )
    }

    /**
     * The value text is what gets reported, not the constant name: OffersList sends list, and
     * ResponseCard sends executor_card.
     */
    enum class OfferSource(val value: String) {
        OfferCard("offer_card"), OffersList("list"), ResponsesList("response_list"), ResponseCard("executor_card")
    }

    /**
     * Same params as CallClickEvent (offer_id, role, source); only the event name differs.
     */
    class TaskExecutionEvent(
        private val offerId: Int,
        private val userRole: UserRole,
        private val actionSource: OfferSource,
    ) : OfferEvent {
        override val eventName: String = "task_execution"

        override val params: Map<String, Any>
            get() = mapOf(
                offerIdParam(offerId),
                roleParam(userRole),
                sourceParam(actionSource)
            )
    }

    /**
     * Same params as TaskExecutionEvent; only the event name differs.
     */
    class MissionDoneEvent(
        private val offerId: Int,
        private val userRole: UserRole,
        private val actionSource: OfferSource,
    ) : OfferEvent {
        override val eventName: String = "mission_done"

        override val params: Map<String, Any>
            get() = mapOf(
                offerIdParam(offerId),
                roleParam(userRole),
                sourceParam(actionSource)
            )
    }

    /**
     * Unlike CallClickEvent, this event carries no role, only offer_id and source.
     */
    class ShowRespondsClickEvent(
        private val offerId: Int,
        private val actionSource: OfferSource,
    ) : OfferEvent {
        override val eventName: String = "clk_show_responds"

        override val params: Map<String, Any>
            get() = mapOf(
                offerIdParam(offerId),
                sourceParam(actionSource)
            )
    }
}
