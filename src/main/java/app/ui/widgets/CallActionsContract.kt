package app.ui.widgets

import kotlinx.coroutines.flow.StateFlow as l0_2

/**
 * Exposes a loading flag and a dismiss request for the call actions sheet.
 */
interface CallActionsContract {

    val loadingState: l0_2<Boolean>

    fun onDismissRequested()
}
