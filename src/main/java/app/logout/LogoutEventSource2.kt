package app.logout

import kotlinx.coroutines.flow.SharedFlow as b0_2

/**
 * Emits a signal whenever the user logs out; observers receive Unit.
 */
interface LogoutEventSource2 {
    suspend fun emitLogout()
    val eventFlow: b0_2<Unit>
}
