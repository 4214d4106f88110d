/*
 * A single shared flow with no replay backs the notifier. A publish call logs the respond id and
 * emits the change, and getChanges exposes a read-only view. A collector that starts later misses
 * earlier changes.
 */
package app.respond

import app.common2.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Hands each published change to everyone observing at that moment.
 */
class RespondChangeNotifierImpl(
    loggerFactory: Logger2.LoggerFactory
) : RespondChangeNotifier {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    /**
     * With 64 buffered slots, emit only suspends when slow collectors leave every slot full.
     */
    private val changes = MutableSharedFlow<RespondChangeNotifier.RespondInfo>(extraBufferCapacity = 64)

    override suspend fun publish(info: RespondChangeNotifier.RespondInfo) {
        logger.info("Respond ${info.respondId} changed")
        changes.emit(info)
    }

    override fun getChanges(): Flow<RespondChangeNotifier.RespondInfo> = changes.asSharedFlow()
}
