/*
 * Implements MenuNavigator.Navigator by pushing the create-offer screen onto the user-menu router
 * held in the given Cicerone instance.
 */
package offer.creation

import com.github.terrakok.cicerone.Router as MenuRouter
import com.github.terrakok.cicerone.Cicerone as RouterHolder
import ru.syneren.youfix.ui.user.menu.UserMenuArgs

internal class UserMenuCreateOfferHandler(private val menuCicerone: RouterHolder<MenuRouter>) : MenuNavigator.Navigator {
  override fun navigate() {
    menuCicerone.router.navigateTo(UserMenuArgs.CreateOffer.createScreen())
  }
}
