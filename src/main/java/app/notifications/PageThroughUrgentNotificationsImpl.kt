/*
 * Pages through urgent notifications by offset, in the language of the system locale. Each call
 * asks GetUrgentNotificationsUseCase for the next page. On the first page only, it reports the
 * server's total to UrgentNotificationsInfoSource.
 */
package app.notifications

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import ru.syneren.youfix.entity.notifications.UrgentNotification

class PageThroughUrgentNotificationsImpl(
    private val pageItemsLimit: Int,
    private val getUrgentNotificationsUseCase: GetUrgentNotificationsUseCase,
    private val urgentNotificationsInfoSource: UrgentNotificationsInfoSource
) : PageThroughUrgentNotifications() {

    override val pageSize: Int =
        pageItemsLimit

    override suspend fun loadPage(
        pageItemsLimit: Int,
        lastReceivedItems: List<UrgentNotification>
    ): List<UrgentNotification> {
        // Request language follows the system locale: Spanish, Russian, otherwise English
        val locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)
        // The test is a prefix match on the locale text: "es_ES" gives "es", "ru_RU" gives "ru",
        // and "de_DE" falls back to "en".
        val lang = if (locale.toString().startsWith("es")) "es" else if (locale.toString().startsWith("ru")) "ru" else "en"
        // The offset is the number of items already held, so after 20 items the next request
        // starts at 20.
        val (pageItems, totalItemsCount) =
            getUrgentNotificationsUseCase.load(
                GetUrgentNotificationsUseCase.GetUrgentNotificationsParams(pageItemsLimit, lastReceivedItems.size, lang))
        // The total is pushed only when paging starts from empty, so later pages never overwrite
        // it.
        if (lastReceivedItems.isEmpty()) {
            urgentNotificationsInfoSource.onUrgentNotificationsCountChanged(totalItemsCount)
        }
        return pageItems
    }
}
