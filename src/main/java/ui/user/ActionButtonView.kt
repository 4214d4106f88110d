/*
 * Holds whether an action button is enabled, as a mutable property.
 */
package ui.user

interface ActionButtonView {
    var isButtonEnabled: Boolean
}
