/*
 * Exposes a loading flag as a StateFlow, plus a dismiss-request callback.
 */
package app.ui.widgets

import kotlinx.coroutines.flow.StateFlow

interface CallActionsContract {

    val loadingState: StateFlow<Boolean>

    fun onDismissRequested()
}
