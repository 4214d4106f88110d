/*
 * Contract for a view that shows a titled message and dismisses it.
 */
package offersearch2

interface MessageView {

    fun showMessage(title: String)

    fun dismiss()
}
