/*
 * Contract for a stream of payload-free auth events and their emitter.
 */
package ru.syneren.youfix.domain.auth

import kotlinx.coroutines.flow.SharedFlow

interface AuthEventSource {
    val events: SharedFlow<Unit>
    suspend fun emitEvent()
}
