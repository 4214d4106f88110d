/*
 * Declares mutable screen properties: enabled and visible flags, a ScreenMode and a nullable
 * count.
 */
package mineren

interface ScreenState {
    var isEnabled: Boolean
    var mode: ScreenMode
    var isVisible: Boolean
    var count: Long?
}
