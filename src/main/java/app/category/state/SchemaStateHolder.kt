/*
 * SchemaStateProvider whose mutable flow starts at Idle unless another flow is passed in.
 */
package app.category.state

import kotlinx.coroutines.flow.MutableStateFlow

class SchemaStateHolder(
    override val state: MutableStateFlow<SchemaStateProvider.SchemaState> = MutableStateFlow(
        SchemaStateProvider.SchemaState.Idle
    )
) : SchemaStateProvider
