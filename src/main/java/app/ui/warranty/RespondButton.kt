/*
 * Respond button state; the defaults give a disabled add button without ripple.
 */
package app.ui.warranty

data class RespondButton(
    val isEnabled: Boolean = false,
    val action: RespondAction = RespondAction.ADD_RESPOND,
    val isButtonRipple: Boolean = false,
)
