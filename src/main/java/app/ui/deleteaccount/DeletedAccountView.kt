/*
 * DeepLinkNavigator navigation plus a route back to the start screen.
 */
package app.ui.deleteaccount

import ui.user.DeepLinkNavigator

interface DeletedAccountView : DeepLinkNavigator {
    fun navigateToStart()
}
