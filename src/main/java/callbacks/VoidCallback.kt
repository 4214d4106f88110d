/*
 * Contract for a callback that takes no arguments and returns nothing.
 */
package callbacks

interface VoidCallback {
    fun invoke()
}
