/*
 * Tracks whether the device has a network with internet capability and exposes the result as a
 * state flow that starts at NO_CONNECTION. Construction launches a logger for state changes,
 * registers a platform network callback that writes into the same flow, and launches a second
 * collector whose completion unregisters that callback. The callback counts available networks, so
 * losing one network does not report disconnection while another is still up.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.base.AppCoroutineScope
import app.base.ConnectionState
import app.base.ConnectionStateHolder
import app.common2.Logger2
import app.common2.Logger2.LoggerFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

internal class AndroidConnectionChecker(
    private val connectivityManager: ConnectivityManager,
    loggerFactory: LoggerFactory,
    appScope: AppCoroutineScope
) : ConnectionStateHolder {
    /**
     * Both collectors launched in init run in this scope, so the callback stays registered until
     * the unregistering collector ends.
     */
    private val scope = appScope + AppCoroutineScope.CancellationElement.SkipGlobalCancellation
    private val logger: Logger2 by lazy {
        loggerFactory.forClass(this::class)
    }
    private val status = MutableStateFlow(ConnectionState.NO_CONNECTION)

    override val state: MutableStateFlow<ConnectionState> = status

    init {
        status.logStatusChanges()
        val callback = createCallback(status)
        // The request asks only for networks with internet capability, so onAvailable and onLost
        // fire just for those.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, callback)
        status.unregisterOnScopeCompletion(callback)
    }

    private fun Flow<ConnectionState>.logStatusChanges() {
        // StateFlow skips values equal to the current one, so a second onAvailable while already
        // ESTABLISHED logs nothing.
        this.onEach { status ->
            logger.logValue("ConnectionStatus", status)
            logger.warn("ConnectionStatus = $status")
        }.launchIn(scope)
    }

    private fun createCallback(statusFlow: MutableStateFlow<ConnectionState>): ConnectivityManager.NetworkCallback {
        return NetworkStatusCallback(statusFlow)
    }

    private fun Flow<ConnectionState>.unregisterOnScopeCompletion(callback: ConnectivityManager.NetworkCallback) {
        this
            .onCompletion {
                connectivityManager.unregisterNetworkCallback(callback)
            }
            .launchIn(scope)
    }

    private class NetworkStatusCallback(private val statusFlow: MutableStateFlow<ConnectionState>) :
        ConnectivityManager.NetworkCallback() {

        /**
         * Hash codes of currently available networks; onLost removes every equal entry, so a
         * network added twice still clears with one loss.
         */
        private val activeNetworks = ArrayList<Int>()

        override fun onAvailable(network: Network) {
            activeNetworks.add(network.hashCode())
            statusFlow.value = ConnectionState.ESTABLISHED
        }

        override fun onLost(network: Network) {
            activeNetworks.removeAll { it == network.hashCode() }
            // Example: with Wi-Fi and mobile both up, losing Wi-Fi leaves one entry and the state
            // stays ESTABLISHED; losing mobile then empties the list and sets NO_CONNECTION.
            if (activeNetworks.isEmpty()) {
                statusFlow.value = ConnectionState.NO_CONNECTION
            }
        }
    }
}
