/*
 * Names format patterns for dates and times, each holding its pattern string.
 */
package app.offer.format

enum class DateTimePattern(val pattern: String) {

    DAY_MONTH_HOURS_MINUTES("d MMMM HH:mm"),

    DAY_MONTH_HOURS_MINUTES_WITH_COMMA_SEPARATOR("d MMMM, HH:mm"),

    DAY_MONTH("d MMMM"),

    DAY_MONTH_YEAR("d MMMM yyyy"),

    /**
     * Numeric form with a two-digit year, for example 5.03.24.
     */
    FULL_DATE("d.MM.yy"),

    HOUR_MINUTES("HH:mm"),

    DAY_DOT_SHORT_MONTH("d.MM"),

    DAY_MONTH_YEAR_HOUR_MINUTES("d MMMM yyyy HH:mm")
}
