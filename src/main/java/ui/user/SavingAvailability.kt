/*
 * Mutable flag telling whether saving is currently available; the feedback presenter's validator
 * sets it.
 */
package ui.user

interface SavingAvailability {
    var isSavingAvailable: Boolean
}
