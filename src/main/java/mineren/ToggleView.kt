/*
 * Exposes one mutable flag that enables or disables a view's button.
 */
package mineren

interface ToggleView {

    var isButtonEnabled: Boolean
}
