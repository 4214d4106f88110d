/*
 * Extensions that launch flow collection in a coroutine and update state flows. The first two tie
 * collection to an owner's lifecycle: it restarts each time the owner reaches STARTED and is
 * cancelled when the owner drops below that state. The next two collect in a caller-supplied
 * scope. The last two replace a state flow's value with a function of its current value.
 */
package com.ixrevan.sns.core.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectEvents(
    owner: LifecycleOwner,
    block: suspend (T) -> Unit
) {
    owner.lifecycleScope.launch {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Every emitted value runs block to completion before the next value is taken, so no
            // event is skipped.
            collect(block)
        }
    }
}

fun <T> Flow<T>.collectState(owner: LifecycleOwner, block: suspend (T) -> Unit): Job {
    return owner.lifecycleScope.launch {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // collectLatest cancels a block that is still running when a newer value arrives, so
            // only the latest state finishes. The returned Job lets the caller stop collection.
            collectLatest(block)
        }
    }
}

fun <T> Flow<T>.collectIn(scope: CoroutineScope, block: (suspend (T) -> Unit)? = null) {
    scope.launch {
        // With no block, values are consumed and dropped, so only the flow's own side effects run.
        block?.let { collect(it) } ?: collect()
    }
}

fun <T> Flow<T>.collectLatestIn(scope: CoroutineScope, block: suspend (T) -> Unit) {
    scope.launch {
        collectLatest(block)
    }
}

inline fun <T> MutableStateFlow<T>.updateState(crossinline block: (T) -> T) {
    value = block(value)
}

fun <T> MutableStateFlow<T>.updateStateIn(scope: CoroutineScope, block: suspend (T) -> T) {
    scope.launch {
        // value is read when the coroutine runs, not when this function is called.
        value = block(value)
    }
}
