/*
 * Declares an optional action callback and a method that performs it.
 */
package offersearch2

interface ActionHandler {

    val onAction: (() -> Unit)?

    fun performAction()
}
