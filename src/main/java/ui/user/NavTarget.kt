/*
 * Closed set of singleton navigation destinations. A when over NavTarget can cover every case
 * without an else branch.
 */
package ui.user

sealed interface NavTarget {

    object Menu2 : NavTarget

    object About : NavTarget

    object Cart : NavTarget

    object Home : NavTarget

    object Balance : NavTarget

    object Favorites : NavTarget

    object Gallery : NavTarget

    object Invoices : NavTarget

    object Keys : NavTarget

    object Help : NavTarget

    object Logout : NavTarget

    object Exit : NavTarget

    object Login : NavTarget

}
