package app.di

import app.dashboard.NotificationAdapter
import app.offer.format.DateTimePattern
import org.kodein.di.instance
import org.threeten.bp.format.DateTimeFormatter
import org.kodein.di.DirectDI as n_2

/**
 * Notification rows, their dates formatted day and month.
 */
internal object DateFormatterFactory : (n_2) -> NotificationAdapter {
    override fun invoke(di: n_2): NotificationAdapter = NotificationAdapter(DateTimeFormatter.ofPattern(DateTimePattern.DAY_MONTH.pattern))
}
