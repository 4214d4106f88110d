/*
 * Callable that runs the wrapped action and then asks the activity to hide its overlay.
 */
package ru.syneren.youfix.ui

internal class ActionThenRefreshAlt(
    private val action: () -> Unit,
    private val activity: MainActivity
) : () -> Unit {

    override operator fun invoke() {
        // If action throws, hideOverlay is not reached.
        action()
        activity.hideOverlay()
    }

}
