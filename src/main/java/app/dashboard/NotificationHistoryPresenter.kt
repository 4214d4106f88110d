/*
 * Drives the notification history screen as a paged list. onCreate first tracks the screen, then
 * starts paging through an interactor built for pageSize. It regroups each emitted state into day
 * headers and items on Dispatchers.Default and writes the result into viewState. The progress
 * callbacks are forwarded to the same lazily built paged list.
 */
package app.dashboard

import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.common2.Notification2 as Notification
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.threeten.bp.temporal.ChronoUnit
import app.listing.PageState as PagedListState
import app.listing.create
import app.listing.ProgressCallbacks
import app.listing.transform as transformItems
import app.ui.base.BasePresenter
import app.notifications.PageThroughNotifications

class NotificationHistoryPresenter constructor(
    deps: BasePresenter.Dependencies,
    private val pageThroughNotificationsFactory: PageThroughNotifications.PageThroughNotificationsFactory,
    val pageSize: Int,
    private val analytics: EventConsumer,
    private val workContext: CoroutineContext,
): BasePresenter<PagedStateHolder, NotificationHistoryPresenter.NotificationHistoryDependencies, NotificationHistoryDirectRouter>(deps), ProgressCallbacks {

    /** The screen's view methods; the history needs none. */
    interface NotificationHistoryDependencies

    /**
     * Built on first use, which is in onCreate, with the configured page size.
     */
    private val interactor by lazy { pageThroughNotificationsFactory.create(pageSize) }

    /**
     * Starts as Loading until the first transformed state is written in onCreate.
     */
    val viewState: PagedStateHolder = object : PagedStateHolder {
        override var pagedListState: PagedListState<NotificationListItem>
            by store({ it::pagedListState }, PagedListState.Loading())
    }

    /**
     * Built on first access from this presenter, workContext and logger, whether that access comes
     * from onCreate or a progress callback.
     */
    private val pagedList by lazy { create<Notification>(this, workContext, logger) }

    private fun onFailure(e: Throwable) {
        onUnhandledError(e)
    }

    // Groups notifications by day: a header for each day, followed by that day's notifications, newest first.
    private fun mapItems(notifications: List<Notification>): List<NotificationListItem> {
        // groupBy keeps keys in the order they first appear, so days follow the input order.
        // Notifications at 09:00 and 18:00 on the same day truncate to the same key and share one
        // header.
        return notifications.groupBy { it.createdAt.truncatedTo(ChronoUnit.DAYS) }
            .flatMap { (date, group) ->
                val isNewNotificationsHeader = !group.first().wasRead
                val header = NotificationListItem.Header(isNewNotificationsHeader, date)
                val items = group.sortedByDescending { it.createdAt }
                    .map { NotificationListItem.Notification(it.id, it.title, it.body) }
                listOf(header) + items
            }
    }

    /**
     * Calling this can create the paged list if it does not exist yet.
     */
    override fun showProgress() {
        pagedList.showProgress()
    }

    override fun hideProgress() {
        pagedList.hideProgress()
    }

    override fun clearProgress() {
        pagedList.clearProgress()
    }

    override fun onCreate() {
        analytics.track(ScreenName.NOTIFICATIONS_HISTORY_SCREEN)
        // Because of flowOn, mapItems runs on Dispatchers.Default. The state assignment in onEach
        // runs downstream in this presenter's scope through launchIn.
        pagedList.startPaging(interactor, ::onFailure)
            .map { it.transformItems(::mapItems) }
            .flowOn(Dispatchers.Default)
            .onEach { viewState.pagedListState = it }
            .launchIn(this)
    }
}
