/*
 * Leaves a screen, either by closing it or by finishing with a result.
 */
package selvinor

interface Navigator {

    fun closeScreen()

    fun finishWithResult()
}
