/*
 * Lets code raise a logout event and observe such events as a flow.
 */
package app.logout

import kotlinx.coroutines.flow.SharedFlow

interface LogoutEventSource2 {
    suspend fun emitLogout()
    val eventFlow: SharedFlow<Unit>
}
