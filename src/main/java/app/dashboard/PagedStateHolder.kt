/*
 * Holds the notification list's paged state, which the history presenter implements and writes.
 */
package app.dashboard

import app.listing.PageState as PagedListState

interface PagedStateHolder {
    var pagedListState: PagedListState<NotificationListItem>
}
