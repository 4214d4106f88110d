/*
 * Defines the task-creation analytics events as objects and classes under one interface, each
 * giving an event or screen name and a params map. Param pairs are built through
 * CreateTaskEventParams, which forwards to helpers inherited from the interface (titleParam,
 * componentIdParam, templateIdParam), so those helpers decide the key names. Events declared with
 * a getter rebuild params on every read, while those declared with an initializer build the map
 * once, when the event is constructed.
 */
package app.analytics

import app.offer.CommunicationMethod

interface CreateTaskEvents : AnalyticsEvent {
    object CreateTaskStartScreen : CreateTaskEvents, ScreenEvent {
        /**
         * Consumers receive this literal exactly as written, so editing it changes the recorded
         * screen name.
         */
        override val screenName: String = "create_tack_start_screen"
    }

    object CreateTaskScreen : CreateTaskEvents, ScreenEvent {
        override val screenName: String = "create_task_screen"
    }

    object CreateTaskViewCategoriesEvent : CreateTaskEvents {
        override val eventName: String = "create_task_view_categories"
        override val params: Map<String, Any>
            get() = CreateTaskEventParams.defaultParams(this)
    }

    object CreateTaskSearchStringEvent : CreateTaskEvents {
        override val eventName: String = "create_task_sear_string"
        override val params: Map<String, Any>
            get() = CreateTaskEventParams.defaultParams(this)
    }

    object ClickCreateTaskOnSkrEvent : CreateTaskEvents {
        override val eventName: String = "clk_my_task_on_create_task_skr"
        override val params: Map<String, Any>
            get() = CreateTaskEventParams.defaultParams(this)
    }

    object CategoryHintsScreen : ScreenEvent, CreateTaskEvents {
        override val screenName: String = "category_hints_screen"
    }

    object ClickSelectAddressForTaskEvent : CreateTaskEvents {
        override val eventName: String = "click_select_address_for_task"
        override val params: Map<String, Any>
            get() = CreateTaskEventParams.defaultParams(this)
    }

    object SelectingCategoryCreateTaskEvent : CreateTaskEvents {
        override val eventName: String = "selecting_category_create_task"
        override val params: Map<String, Any>
            get() = CreateTaskEventParams.defaultParams(this)
    }

    class ClickSelectingSubcategoryEvent(
        private val searchQuery: String,
        private val subcategoryName: String,
    ) : CreateTaskEvents {
        override val eventName: String = "clk_selecting_subcategory_on_search_term"
        /**
         * Built once at construction; both strings are sent as given, with no trimming or checks.
         */
        override val params: Map<String, Any> = mapOf(
            "search_term" to searchQuery,
            "selecting_subcategory" to subcategoryName,
        )
    }

    object ClickBackToViewAllCategoriesEvent : CreateTaskEvents {
        override val eventName: String = "clk_back_to_view_all_categories"
        override val params: Map<String, Any>
            get() = CreateTaskEventParams.defaultParams(this)
    }

    object SelectingSubcategoryCreateTaskEvent : CreateTaskEvents {
        override val eventName: String = "selecting_subcategory_create_task"
        override val params: Map<String, Any>
            get() = CreateTaskEventParams.defaultParams(this)
    }

    object ClickBackOnSelectingSubcategoryEvent : CreateTaskEvents {
        override val eventName: String = "clk_back_on_selecting_subcategory"
        override val params: Map<String, Any>
            get() = CreateTaskEventParams.defaultParams(this)
    }

    object SelectTaskSubcategoryScreen : ScreenEvent, CreateTaskEvents {
        override val screenName: String = "select_task_subcategory_screen"
    }

    class CreateTaskScreenWithTemplate(private val templateId: Int?) : CreateTaskEvents {
        override val eventName: String = "create_task_screen"

        fun templateParam(integer: Int?) = CreateTaskEventParams.nullableIntParam(this, integer)

        /**
         * A one-entry map made from the pair that templateIdParam returns; a null templateId
         * reaches that helper unchanged.
         */
        override val params: Map<String, Any> = mapOf(
            templateParam(templateId)
        )
    }

    class TaskComponentFilledEvent(
        private val templateId: Int?,
        private val fieldId: Int,
        private val title: String,
    ) : CreateTaskEvents {
        /**
         * Both helpers pass this event as the receiver; fieldParam is the path by which fieldId
         * reaches componentIdParam.
         */
        fun fieldParam(i1: Int) = CreateTaskEventParams.intParam(this, i1)
        fun templateParam(integer: Int?) = CreateTaskEventParams.nullableIntParam(this, integer)

        override val eventName: String = "task_component_filled"

        /**
         * mapOf keeps the last value for a repeated key, so all three values are sent only if the
         * three helpers return distinct keys.
         */
        override val params: Map<String, Any> = mapOf(
            templateParam(templateId),
            fieldParam(fieldId),
            titleParam(title),
        )
    }

    class ClickCreateOnFillingDataEvent(
        private val templateId: Int?,
        private val filledComponentsIds: List<Int>,
    ) : CreateTaskEvents {
        override val eventName: String = "clk_create_on_filling_data"

        fun templateParam(integer: Int?) = CreateTaskEventParams.nullableIntParam(this, integer)

        /**
         * A null template id becomes -1 before the helper sees it: templateId = null gives
         * templateParam(-1), and templateId = 7 gives templateParam(7). The list under
         * failed_component_ids is the filledComponentsIds argument as passed.
         */
        override val params: Map<String, Any> = mapOf(
            templateParam(templateId ?: -1),
            "failed_component_ids" to filledComponentsIds,
        )
    }

    class CreateOfferTaskCreatedEvent(private val isUserAuthorized: Boolean) : CreateTaskEvents {
        override val eventName: String = "create_offer_task_created"
        /**
         * A getter, so the map is rebuilt on each read; communication_method is BY_PHONE's name
         * lowercased, giving by_phone whatever isUserAuthorized is.
         */
        override val params: Map<String, Any>
            get() = mapOf(
                "user_idetified" to isUserAuthorized,
                "communication_method" to CommunicationMethod.BY_PHONE.name.lowercase(),
            )
    }

    /**
     * Unlike the screen objects above, this one is not a ScreenEvent and reports through
     * eventName.
     */
    object OfferCreatedScreen : CreateTaskEvents {
        override val eventName: String = "offer_created"
        override val params: Map<String, Any>
            get() = CreateTaskEventParams.defaultParams(this)
    }

    /**
     * Adapters that let events call the interface's param helpers with an explicit receiver.
     */
    object CreateTaskEventParams {
        /**
         * Forwards to titleParam on the given event; that helper decides the key of the returned
         * pair.
         */
        fun stringParam(x: CreateTaskEvents, s1: String) = x.titleParam(s1)

        fun intParam(x: CreateTaskEvents, i1: Int) = x.componentIdParam(i1)

        /**
         * Returns emptyParams for the given event; every object in this interface that overrides
         * params uses it.
         */
        fun defaultParams(x: CreateTaskEvents): Map<String, Any> {
            return x.emptyParams()
        }

        /**
         * The declared return type makes the value a non-null Int, so templateIdParam itself has
         * to map a null argument.
         */
        fun nullableIntParam(x: CreateTaskEvents, integer: Int?): Pair<String, Int> {
            return x.templateIdParam(integer)
        }
    }
}
