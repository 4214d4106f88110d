package app.util

import bn.e_2
import bn.g_2
import bn.p_2
import bn.s
import dn.b_2
import ru.syneren.youfix.entity.offer.Offer

/**
 * Start and end go through e_2.m0, each hour through g_2.T; toSerialized turns them back into
 * strings.
 */
public fun createExecutionPeriod(
    start: String,
    finish: String,
    hours: List<String>,
): Offer.ExecutionPeriod =
    Offer.ExecutionPeriod(
        start = e_2.m0(start),
        end = e_2.m0(finish),
        acceptableHours = hours.map(g_2::T),
    )

public fun parseDate(date: String): s = s.h0(date)

public fun parseZonedDate(date: String, zoneId: p_2): s =
    parseDate(date).w0(zoneId)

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
        formatter.b(s.h0(this))
    } catch (e: Exception) {
        emptyString()
    }
