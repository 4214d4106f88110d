/*
 * Passes text updates into a TextState, and on the Initialized event reads both texts straight
 * from the source.
 */
package app.lifecycle

import display.TextState
import listener.LifecycleListener
import listener.LifecycleSource
import listener.LifecycleState

class LifecycleStateObserver(private val state: TextState) : LifecycleListener {
    override fun onPrimaryText(text: String) {
        state.setPrimaryText(text)
    }

    override fun onSecondaryText(text: String) {
        state.setSecondaryText(text)
    }

    override fun onLifecycleChanged(source: LifecycleSource, event: LifecycleState) {
        // Every other event is ignored; the secondary text is set before the primary.
        if (event == LifecycleState.Initialized) {
            state.setSecondaryText(source.secondaryText())
            state.setPrimaryText(source.primaryText())
        }
    }
}
