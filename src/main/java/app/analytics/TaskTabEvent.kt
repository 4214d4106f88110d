package app.analytics

import app.offers.list.TaskTab2 as ExecutorTaskTab
import app.offers.list.TaskTab
import ru.syneren.youfix.entity.enums.UserRole

interface TaskTabEvent : AnalyticsEvent {
    object ClickCreateTaskMyTask : TaskTabEvent {
        override val eventName = "clk_create_task_my_task"
    }

    /**
     * The role parameter is fixed to CLIENT, so the tab values below are always reported under the
     * client role.
     */
    class ClientTabSelect(private val tabId: TaskTab) : TaskTabEvent {
        override val eventName = "my_tasks_select_tab_client"
        /**
         * An exhaustive when with no else: every TaskTab constant must map to a string or the
         * build fails.
         */
        override val params: Map<String, String>
            get() = mapOf(
                roleParam(UserRole.CLIENT),
                "tab" to when (tabId) {
                    TaskTab.CURRENT -> "current"
                    TaskTab.WARRANTY -> "warranty"
                    TaskTab.ARCHIVE -> "archive"
                }
            )
    }

    /**
     * Same layout as ClientTabSelect but with CONTRACTOR as the role and the executor tab set,
     * which has "responds" in place of "warranty".
     */
    class ExecutorTabSelect(private val tabId: ExecutorTaskTab) : TaskTabEvent {
        override val eventName = "my_tasks_select_tab_executor"
        override val params: Map<String, String>
            get() = mapOf(
                roleParam(UserRole.CONTRACTOR),
                "tab" to when (tabId) {
                    ExecutorTaskTab.CURRENT -> "current"
                    ExecutorTaskTab.RESPONDS -> "responds"
                    ExecutorTaskTab.ARCHIVE -> "archive"
                }
            )
    }

    object ClientTasksScreen : ScreenEvent, TaskTabEvent {
        override val screenName: String = "client_tasks_screen"
    }

    object ExecutorTasksScreen : ScreenEvent, TaskTabEvent {
        override val screenName: String = "executor_tasks_screen"
    }
}
