package app.util

/**
 * A missing number counts as zero.
 */
fun Int?.intOrZero(): Int = this ?: 0

@JvmName("intOrZeroOf")
fun intOrZero(value: Int?): Int = value ?: 0

fun Double?.doubleOrZero(): Double = this ?: 0.0

fun Float?.floatOrZero(): Float = this ?: 0f
