/*
 * Broadcasts user-quit events: notifyUserQuit writes a debug log line, then emits Unit into a
 * shared flow that callers observe through logoutEvents. Without replay, only collectors already
 * subscribed receive an event.
 */
package ru.syneren.youfix.domain.auth

import app.common2.Logger2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class AuthLogoutNotifier(
    loggerFactory: Logger2.LoggerFactory
) {
    private val logger: Logger2 by lazy { loggerFactory.forClass(this::class) }
    private val _logoutEvents = MutableSharedFlow<Unit>()
    val logoutEvents: SharedFlow<Unit> get() = _logoutEvents


    suspend fun notifyUserQuit() {
        logger.debug("onUserQuitAuthorization")
        _logoutEvents.emit(Unit)
    }
}
