/*
 * Holds the root-category result in a state flow and resets it to Idle each time the logout event
 * flow emits. The flow is exposed as a MutableStateFlow, so other code writes Loading, Success or
 * Error into it. The logout collector runs in the app scope with SkipGlobalCancellation added.
 */
package app.category.state

import app.base.AppCoroutineScope
import app.logout.LogoutEventSource2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

/**
 * После разлогина из state нужно выкинуть root категории.
 */
class MutableRootCategoriesSource(
    logoutSource: LogoutEventSource2,
    appScope: AppCoroutineScope
) : RootCategoriesSource {

    private val scope: CoroutineScope = appScope + AppCoroutineScope.CancellationElement.SkipGlobalCancellation

    private val mutableState = MutableStateFlow<RootCategoriesSource.RootCategoriesResult>(RootCategoriesSource.RootCategoriesResult.Idle)
    /**
     * Typed as MutableStateFlow rather than StateFlow, so holders of this class can set results
     * directly.
     */
    override val state: MutableStateFlow<RootCategoriesSource.RootCategoriesResult> get() = mutableState

    init {
        logoutSource.eventFlow
            .onEach {
                // Writes through the public property, which returns the same flow as mutableState.
                state.value = RootCategoriesSource.RootCategoriesResult.Idle
            }
            .launchIn(scope)
    }
}
