/*
 * Navigation callback the block edit view model uses to close its screen.
 */
package app.portfolio

interface BlockEditNavigator {
    fun finish()
}
