/*
 * Broadcasts logout events through a shared flow that other code collects via eventFlow.
 */
package app.logout

import app.common2.Logger2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class LogoutEventSource(private val loggerFactory: Logger2.LoggerFactory) : LogoutEventSource2 {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    override suspend fun emitLogout() {
        logger.warn("OnUserLoggedOut")
        mutableEventFlow.emit(Unit)
    }

    override val eventFlow: SharedFlow<Unit>
            get() = mutableEventFlow

    /**
     * The flow has no replay or buffer. emit suspends until each current collector receives the
     * event, and an event emitted with no collectors is lost.
     */
    private val mutableEventFlow = MutableSharedFlow<Unit>()
}
