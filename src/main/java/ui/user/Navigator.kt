/*
 * Exposes a single operation that returns to the previous screen.
 */
package ui.user

interface Navigator {

    fun goBack()

}
