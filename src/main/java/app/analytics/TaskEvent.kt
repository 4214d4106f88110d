/*
 * Analytics events for browsing tasks as a list or map, opening a task, filtering, and starting
 * task creation. Screen objects take their event name and params from ScreenEvent. The other
 * objects set an event name and take params from emptyParams(). The two go-to-task classes and the
 * filter-apply class build their params from constructor values on every read.
 */
package app.analytics

import ru.syneren.youfix.entity.offer.OfferSearchFilter

interface TaskEvent : AnalyticsEvent {
    /**
     * This object implements both interfaces, and ScreenEvent supplies its open_screen name and
     * screen_name param.
     */
    object AllTasksListScreen : TaskEvent, ScreenEvent {
        override val screenName = "all_tasks_list_screen"
    }

    object AllTasksMapScreen : TaskEvent, ScreenEvent {
        override val screenName = "all_tasks_map_screen"
    }

    /**
     * The getter builds a new one-entry map on each read, and offer_id stays an Int rather than a
     * string.
     */
    class GoToTaskFromList(private val offerId: Int) : TaskEvent {
        override val eventName = "go_to_task_from_the_list"
        override val params: Map<String, Any>
            get() = mapOf(
                "offer_id" to offerId
            )
    }

    class GoToTaskOnMap(private val offerId: Int) : TaskEvent {
        override val eventName = "go_to_task_on_map"
        override val params: Map<String, Any>
            get() = mapOf(
                "offer_id" to offerId
            )
    }

    object OffersSearchDisableLocation : TaskEvent {
        override val eventName = "offers_search_disable_location"
        override val params = emptyParams()
    }

    object OffersSearchListClick : TaskEvent {
        override val eventName = "offers_search_list_clk"
        override val params = emptyParams()
    }

    object ClickOffersSearchMap : TaskEvent {
        override val eventName = "clk_offers_search_map"
        override val params = emptyParams()
    }

    object ClickTasksGroupPin : TaskEvent {
        override val eventName = "clk_tasks_group_pin"
        override val params = emptyParams()
    }

    object FilterScreen : TaskEvent, ScreenEvent {
        override val screenName = "filter_screen"
    }

    object OpenFilter : TaskEvent {
        override val eventName = "open_filter"
        override val params = emptyParams()
    }

    class OffersSearchFilterApply(
        private val categoryType: OfferSearchFilter.CategoryType?,
        private val remotenessType: OfferSearchFilter.RemotenessType,
        private val radius: OfferSearchFilter.Radius
    ) : TaskEvent {
        override val eventName = "offers_search_filter_apply"

        /**
         * Three entries are built on each read. For example, REMOTE with a null categoryType gives
         * task_types=remotely and assignment_tasks=not_available, with search_radius taken from
         * radius.value.
         */
        override val params: Map<String, Any>
            get() = buildMap<String, Any> {
                // The when has no else branch, so a new RemotenessType constant stops this from
                // compiling until it gets a label here.
                val taskTypesValue = when (remotenessType) {
                    OfferSearchFilter.RemotenessType.REMOTE -> "remotely"
                    OfferSearchFilter.RemotenessType.LOCAL -> "locally"
                    OfferSearchFilter.RemotenessType.ALL -> "all_types"
                }
                put("task_types", taskTypesValue)
                put("search_radius", radius.value)

                // A null categoryType is reported as not_available rather than left out, so
                // assignment_tasks is always present.
                val assignTypeValue = when (categoryType) {
                    null -> "not_available"
                    OfferSearchFilter.CategoryType.OWN_TASKS -> "only_my_own_category"
                    OfferSearchFilter.CategoryType.ALL_TASKS -> "all_categories"
                }
                put("assignment_tasks", assignTypeValue)
            }
    }

    object ClickCreateTaskAllTasksList : TaskEvent {
        override val eventName = "clk_create_task_all_tasks_list"
        override val params = emptyParams()
    }

    object ClickCreateTaskOnMap : TaskEvent {
        override val eventName = "clk_create_task_on_map"
        override val params = emptyParams()
    }

    object MarkerOffersScreen : TaskEvent, ScreenEvent {
        override val screenName = "marker_offers_screen"
    }

    /**
     * It has no members here and only gives extensions a TaskEvent.Companion receiver.
     */
    companion object
}
