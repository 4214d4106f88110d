/*
 * Exposes one mutable flag saying whether an action button is enabled.
 */
package app.fiscal

interface ActionButton {
    var isActionButtonEnabled: Boolean
}
