/*
 * Formats an execution period for display: a date range that prints the year once when both ends
 * share it, and acceptable hours collapsed into runs of consecutive whole hours.
 */
package app.util

import org.threeten.bp.format.DateTimeFormatter
import ru.syneren.youfix.entity.offer.Offer

/**
 * Month names come from the default locale that ofPattern uses.
 */
private val dayMonthFormat = DateTimeFormatter.ofPattern("d MMMM")
private val dayMonthYearFormat = DateTimeFormatter.ofPattern("d MMMM yyyy")

public fun Offer.ExecutionPeriod.formatPeriod(): String {
    // Same year on both ends prints it once after the range, otherwise each date gets its own.
    return if (start.year == end.year)
        "${dayMonthFormat.format(start)} – ${dayMonthFormat.format(end)} ${end.year}"
    else
        "${dayMonthYearFormat.format(start)} – ${dayMonthYearFormat.format(end)}"
}

public fun Offer.ExecutionPeriod.formatHours(): String? {
    val hours = acceptableHours.map { it.hour }
    if (hours.isEmpty()) return null
    if (hours.size == 1) return "${hours[0]}:00"
    // A run starts at index 0 and wherever an hour exceeds the previous one by more than one;
    // minutes are ignored.
    val subRangeStartIndexes = (0 until hours.size).filter { i -> i == 0 || hours[i] > hours[i - 1] + 1 }
    fun List<Int>.formatRange(): String = if (this[0] == this[1] - 1) "${hours[this[0]]}:00"
    else "${hours[this[0]]}:00-${hours[this[1] - 1]}:00"
    // Appending size closes the last run: [9,10,11,14] gives [0,3,4], windows [0,3] and [3,4],
    // then "9:00-11:00, 14:00".
    return (subRangeStartIndexes + hours.size).windowed(2, 1).joinToString(", ") { it.formatRange() }
}
