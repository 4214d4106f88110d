/*
 * Exposes schema progress as a state flow: Idle, Loading, Done, or Error carrying its cause.
 */
package app.category.state

import kotlinx.coroutines.flow.StateFlow

interface SchemaStateProvider {
    val state: StateFlow<SchemaState>

    sealed class SchemaState {
        object Idle : SchemaState()
        object Loading : SchemaState()
        object Done : SchemaState()
        data class Error(val exception: Throwable) : SchemaState()
    }
}
