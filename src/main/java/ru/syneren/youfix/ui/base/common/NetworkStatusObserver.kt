/*
 * Turns a stream of connection states into calls that show a connection-lost banner, show a
 * connection-restored banner or hide the banner, and does so only while the owning lifecycle is
 * resumed. onResume starts a collecting job in the given scope and onPause cancels it, so the two
 * must alternate. Each state is debounced first and then compared with the one before it to choose
 * which callback runs.
 */
package ru.syneren.youfix.ui.base.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import flows.zipWithPrevious
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import app.base.ConnectionState
import app.base.ConnectionStateHolder
import app.util.exhaustive

/**
 * Observes [ConnectionStateHolder] and allows to process network state occurring.
 *
 */
class NetworkStatusObserver(
    private val coroutineScope: CoroutineScope,
    private val networkStatusSource: ConnectionStateHolder,
    private val displayConnectionLost: () -> Unit,
    private val displayConnectionRestored: () -> Unit,
    private val hideNetworkStatus: () -> Unit
) : LifecycleObserver {

    /**
     * Non-null only between ON_RESUME and the following ON_PAUSE.
     */
    private var connectionJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        connectionJob?.cancel()
        connectionJob = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Debounce passes a state on only after it has held for 2 s, so a NO_CONNECTION that
        // recovers within 1 s triggers no callback at all.
        connectionJob = networkStatusSource.state
            .debounce(2_000)
            .zipWithPrevious { prev, curr ->
                when (prev) {
                    // With no earlier state, the current one alone decides: connected hides the
                    // banner and disconnected shows the lost banner.
                    null -> {
                        when (curr) {
                            ConnectionState.ESTABLISHED -> hideNetworkStatus()
                            ConnectionState.NO_CONNECTION -> displayConnectionLost()
                        }
                    }
                    ConnectionState.ESTABLISHED -> {
                        when (curr) {
                            ConnectionState.NO_CONNECTION -> displayConnectionLost()
                            ConnectionState.ESTABLISHED -> Unit
                        }.exhaustive
                    }
                    ConnectionState.NO_CONNECTION -> {
                        when (curr) {
                            ConnectionState.NO_CONNECTION -> Unit
                            ConnectionState.ESTABLISHED -> {
                                displayConnectionRestored()
                                // The restored banner stays up for 3 s before it is hidden; if
                                // ON_PAUSE cancels the job during this wait, hideNetworkStatus is
                                // not called.
                                delay(3_000)
                                hideNetworkStatus()
                            }
                        }.exhaustive
                    }
                }.exhaustive
            }
            .launchIn(coroutineScope)
    }

}
