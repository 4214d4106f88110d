/*
 * Events for setting a task's actual date and time. Every member is a plain event whose
 * emptyParams are supplied through SetTaskActualDateDefaults on each read.
 */
package app.analytics

interface SetTaskActualDateEvents : AnalyticsEvent {
    /**
     * Declared as a plain event, so consumers see it through eventName rather than a screen name.
     */
    object SetTaskActualDateScreen : SetTaskActualDateEvents {
        override val eventName: String = "set_task_actual_date_screen"
        override val params: Map<String, Any>
            get() = SetTaskActualDateDefaults.defaultParams(this)
    }

    object ClickSetActualDateEvent : SetTaskActualDateEvents {
        override val eventName: String = "clk_set_actual_date"
        override val params: Map<String, Any>
            get() = SetTaskActualDateDefaults.defaultParams(this)
    }

    object ClickSetActualTimeEvent : SetTaskActualDateEvents {
        override val eventName: String = "clk_set_actual_time"
        override val params: Map<String, Any>
            get() = SetTaskActualDateDefaults.defaultParams(this)
    }

    /**
     * Shared by all three events in this interface.
     */
    object SetTaskActualDateDefaults {
        fun defaultParams(x: SetTaskActualDateEvents): Map<String, Any> {
            return x.emptyParams()
        }
    }
}
