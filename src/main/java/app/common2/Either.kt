package app.common2

/**
 * Holds exactly one of two values; by the usual convention Left carries the failure and Right the
 * result.
 */
sealed class Either<out A, out B> {
    data class Left<out A, out B>(val value: A) : Either<A, B>()
    data class Right<out A, out B>(val value: B) : Either<A, B>()
}

/** Runs block with the value when this is a Left (a result); returns this either way. */
inline fun <A, B> Either<A, B>.onSuccess(block: (A) -> Unit): Either<A, B> {
    if (this is Either.Left) block(value)
    return this
}

/** Runs block with the value when this is a Right (an error); returns this either way. */
inline fun <A, B> Either<A, B>.onFailure(block: (B) -> Unit): Either<A, B> {
    if (this is Either.Right) block(value)
    return this
}
