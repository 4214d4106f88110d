package app.base

import kotlinx.coroutines.flow.StateFlow as l0_2

/**
 * Exposes the current connection state through state.
 */
interface ConnectionStateHolder {
    val state: l0_2<ConnectionState>
}
