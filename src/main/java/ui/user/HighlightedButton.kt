/*
 * Names the profile buttons that ButtonsConfig can mark as highlighted.
 */
package ui.user

enum class HighlightedButton {
    PROFILE,
    NOTIFICATIONS
}
