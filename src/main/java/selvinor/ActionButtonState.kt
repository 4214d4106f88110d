/*
 * Lists whether the screen's action button is hidden, enabled or disabled.
 */
package selvinor

enum class ActionButtonState {
    HIDDEN, ENABLED, DISABLED
}
