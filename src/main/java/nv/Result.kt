package nv

/** The outcome of one step of the payment code: a value, or the exception that stopped it. */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()

    data class Failure(val exception: Exception) : Result<Nothing>()
}
