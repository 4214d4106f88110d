/*
 * Declares one callback, onConfirm, for implementers to react to a confirmation.
 */
package app.fiscal

interface Action {
    fun onConfirm()
}
