/*
 * Exposes a private MutableSharedFlow as read-only events; with no replay, collectors that
 * subscribe later miss earlier emits.
 */
package ru.syneren.youfix.domain.auth

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class AuthEventSourceImpl : AuthEventSource {
    private val eventFlow = MutableSharedFlow<Unit>()
    override val events: SharedFlow<Unit> get() = eventFlow
    override suspend fun emitEvent() {
        eventFlow.emit(Unit)
    }
}
