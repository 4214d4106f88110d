package app.util

import org.threeten.bp.LocalDate as e_2
import org.threeten.bp.LocalTime as g_2
import org.threeten.bp.ZoneId as p_2
import org.threeten.bp.ZonedDateTime as s
import org.threeten.bp.format.DateTimeFormatter as b_2
import ru.syneren.youfix.entity.offer.Offer

/**
 * Start and end go through e_2.parse, each hour through g_2.parse; toSerialized turns them back into
 * strings.
 */
public fun createExecutionPeriod(
    start: String,
    finish: String,
    hours: List<String>,
): Offer.ExecutionPeriod =
    Offer.ExecutionPeriod(
        start = e_2.parse(start),
        end = e_2.parse(finish),
        acceptableHours = hours.map(g_2::parse),
    )

public fun parseDate(date: String): s = s.parse(date)

public fun parseZonedDate(date: String, zoneId: p_2): s =
    parseDate(date).withZoneSameInstant(zoneId)

public fun Offer.ExecutionPeriod.toSerialized(): ExecutionPeriodSerialized =
    ExecutionPeriodSerialized(
        start.toString(),
        end.toString(),
        acceptableHours.map { it.toString() }
    )

/**
 * Null, empty or unparseable input gives an empty string instead of throwing.
 */
public fun String?.formatDateOrEmpty(formatter: b_2): String =
    if (this.isNullOrEmpty()) emptyString() else try {
        formatter.format(s.parse(this))
    } catch (e: Exception) {
        emptyString()
    }
