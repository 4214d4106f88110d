/*
 * Two no-argument callbacks for a dialog's dismiss and confirm outcomes.
 */
package mineren

interface DialogCallbacks {
    fun onDismiss()
    fun onConfirm()
}
