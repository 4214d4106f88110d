package app.util

/**
 * A missing number counts as zero.
 */
fun Int?.intOrZero(): Int = this ?: 0

fun Int?.orZero(): Int = this ?: 0

fun Double?.orZero(): Double = this ?: 0.0

/** Null and zero both count as no value. */
fun Double?.isNullOrZero(): Boolean = this == null || this == 0.0
