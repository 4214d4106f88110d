package app.dashboard

import paging.PagedListState

/**
 * Holds the notification list state, so a write to it can update the view.
 */
interface PagedStateHolder {
    var pagedListState: PagedListState<NotificationListItem>
}
