package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits transform(previous, current) for each value; previous is null for the first value.
 */
fun <T, R> Flow<T>.zipWithPrevious(transform: suspend (prev: T?, curr: T) -> R): Flow<R> = flow {
    var previous: T? = null
    collect { current ->
        emit(transform(previous, current))
        previous = current
    }
}
