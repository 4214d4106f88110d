/*
 * Carries permission-request results as a LoadingSource stream of booleans.
 */
package offersearch2

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class PermissionResultFlow : LoadingSource {

    /**
     * A rendezvous channel: with no buffer, each send waits for a receiver.
     */
    private val results = Channel<Boolean>()

    override val loading: Flow<Boolean>
        get() = results.receiveAsFlow()

    /**
     * Suspends until a collector of loading takes the value.
     */
    suspend fun emitResult(isGranted: Boolean) {
        results.send(isGranted)
    }
}
