/*
 * Navigation that a role-selection view provides, on top of the deep-link navigation it inherits.
 */
package roleselection

import ui.user.DeepLinkNavigator

interface RoleSelectionView : DeepLinkNavigator {

    fun openClientScreen()
    fun openContractorScreen()
}
