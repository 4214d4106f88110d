package time

import org.threeten.bp.ZoneId

/**
 * The app-wide settings the mappers read: the zone the server's times are shown in, the device's.
 */
object AppSettings {
    fun defaultZone(): ZoneId = ZoneId.systemDefault()
}
