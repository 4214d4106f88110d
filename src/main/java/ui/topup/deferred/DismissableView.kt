/*
 * Lets a presenter close its bottom sheet without a dialog reference.
 */
package ui.topup.deferred

interface DismissableView {
    fun closeSheet()
}
