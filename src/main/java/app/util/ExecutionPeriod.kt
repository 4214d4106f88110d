/*
 * Converts execution-period data between ISO text and threeten types, and parses zoned date-times.
 * createExecutionPeriod and toSerialized work in opposite directions, with
 * ExecutionPeriodSerialized as the string form.
 */
package app.util

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime as s
import org.threeten.bp.format.DateTimeFormatter
import ru.syneren.youfix.entity.offer.Offer

/**
 * Start and end go through LocalDate.parse, each hour through LocalTime.parse; toSerialized turns them back into
 * strings.
 */
public fun createExecutionPeriod(
    start: String,
    finish: String,
    hours: List<String>,
): Offer.ExecutionPeriod =
    Offer.ExecutionPeriod(
        start = LocalDate.parse(start),
        end = LocalDate.parse(finish),
        acceptableHours = hours.map(LocalTime::parse),
    )

/**
 * Expects ISO zoned date-time text with an offset, and throws on malformed input.
 */
public fun parseDate(date: String): s = s.parse(date)

/**
 * Keeps the same instant and only changes the zone, so the local clock time shifts.
 */
public fun parseZonedDate(date: String, zoneId: ZoneId): s =
    parseDate(date).withZoneSameInstant(zoneId)

/**
 * Dates serialize as yyyy-MM-dd and times through LocalTime.toString, so they parse back with
 * createExecutionPeriod.
 */
public fun Offer.ExecutionPeriod.toSerialized(): ExecutionPeriodSerialized =
    ExecutionPeriodSerialized(
        start.toString(),
        end.toString(),
        acceptableHours.map { it.toString() }
    )

/**
 * Null or empty input returns an empty string; any exception from parsing or formatting also
 * returns an empty string instead of propagating.
 */
public fun String?.formatDateOrEmpty(formatter: DateTimeFormatter): String =
    if (this.isNullOrEmpty()) emptyString() else try {
        formatter.format(s.parse(this))
    } catch (e: Exception) {
        emptyString()
    }
