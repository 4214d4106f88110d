/*
 * Holds one notification: title and body may be null, and createdAt is a zoned timestamp.
 */
package app.common2

import org.threeten.bp.ZonedDateTime as s

data class Notification2(
    val id: Int,
    val title: String?,
    val body: String?,
    val wasRead: Boolean,
    val createdAt: s
)
