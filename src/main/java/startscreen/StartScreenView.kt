/*
 * Router for the start screen: deep-link navigation plus opening the contractor screen.
 */
package startscreen

import ui.user.DeepLinkNavigator

interface StartScreenView : DeepLinkNavigator {
    fun openContractorScreen()
}
