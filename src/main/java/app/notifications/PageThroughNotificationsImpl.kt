/*
 * Pages through notifications by cursor, passing the id of the last item held to
 * GetNotificationsUseCase.
 */
package app.notifications

import app.common2.Notification2

class PageThroughNotificationsImpl(
    private val pageItemsLimit: Int,
    private val getNotificationsUseCase: GetNotificationsUseCase
) : PageThroughNotifications() {

    override val pageSize: Int =
        pageItemsLimit

    /**
     * The pageItemsLimit parameter hides the constructor property of the same name. With no items
     * held, the cursor is null and the first page is requested.
     */
    override suspend fun loadPage(
        pageItemsLimit: Int,
        lastReceivedItems: List<Notification2>
    ): List<Notification2> =
        getNotificationsUseCase.load(
            GetNotificationsUseCase.GetNotificationsParams(
                pageItemsLimit,
                lastReceivedItems.lastOrNull()?.id
            )
        )

    /**
     * Each create call builds a new pager with its own page size, sharing one loader.
     */
    class PageThroughNotificationsFactoryImpl(
        private val getNotificationsUseCase: GetNotificationsUseCase
    ) : PageThroughNotificationsFactory {

        override fun create(pageItemsLimit: Int): PageThroughNotificationsImpl =
            PageThroughNotificationsImpl(
                pageItemsLimit,
                getNotificationsUseCase
            )
    }
}
