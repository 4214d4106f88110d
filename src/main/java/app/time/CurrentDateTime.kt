package app.time

import org.threeten.bp.ZonedDateTime

/** The current date and time in the device's zone, as attachments record when they were chosen. */
fun currentDateTime(): ZonedDateTime = ZonedDateTime.now()
