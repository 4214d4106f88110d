/*
 * Anything whose button can be turned on or off through a mutable flag.
 */
package ui.user

interface Switchable {

    var isButtonEnabled: Boolean
}
