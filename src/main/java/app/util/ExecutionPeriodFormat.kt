package app.util

import dn.b_2
import ru.syneren.youfix.entity.offer.Offer

private val dayMonthFormat = b_2.h("d MMMM")
private val dayMonthYearFormat = b_2.h("d MMMM yyyy")

public fun Offer.ExecutionPeriod.formatPeriod(): String {
    // Same c0 value on both ends prints it once after the range, otherwise each date gets its own.
    return if (start.c0() == end.c0())
        "${dayMonthFormat.b(start)} – ${dayMonthFormat.b(end)} ${end.c0()}"
    else
        "${dayMonthYearFormat.b(start)} – ${dayMonthYearFormat.b(end)}"
}

public fun Offer.ExecutionPeriod.formatHours(): String? {
    val hours = acceptableHours.map { it.I() }
    if (hours.isEmpty()) return null
    if (hours.size == 1) return "${hours[0]}:00"
    // A run starts at index 0 or where an hour jumps by more than one from the previous.
    val subRangeStartIndexes = (0 until hours.size).filter { i -> i == 0 || hours[i] > hours[i - 1] + 1 }
    // Takes a start index and the next run's start; a single-hour run prints just that hour.
    fun List<Int>.formatRange(): String = if (this[0] == this[1] - 1) "${hours[this[0]]}:00"
    else "${hours[this[0]]}:00-${hours[this[1] - 1]}:00"
    // For hours 9,10,11,14 this yields "9:00-11:00, 14:00".
    return (subRangeStartIndexes + hours.size).windowed(2, 1).joinToString(", ") { it.formatRange() }
}
