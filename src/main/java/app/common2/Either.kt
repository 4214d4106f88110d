package app.common2

/**
 * Holds exactly one of two values; by the usual convention Left carries the failure and Right the
 * result.
 */
sealed class Either<out A, out B> {
    data class Left<out A, out B>(val value: A) : Either<A, B>()
    data class Right<out A, out B>(val value: B) : Either<A, B>()
}
