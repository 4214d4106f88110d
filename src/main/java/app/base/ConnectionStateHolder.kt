/*
 * Exposes the current connection state as a StateFlow that callers can observe.
 */
package app.base

import kotlinx.coroutines.flow.StateFlow

interface ConnectionStateHolder {
    val state: StateFlow<ConnectionState>
}
