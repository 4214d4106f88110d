/*
 * Shows a message with an optional error code; the cancel action defaults to a no-op.
 */
package dialog2

interface MessageDisplay {
    fun showMessage(msg: String, errorCode: Int?, onCancelAction: () -> Unit = {})
}
