package app.util

/**
 * A missing number counts as zero.
 */
fun Int?.intOrZero(): Int = this ?: 0
