/*
 * Supplies MenuNavigator.Navigator as UserMenuCreateOfferHandler, whose menuCicerone comes from
 * the binding tagged "UserMenuFragmentRouterTag"; that tag must match the registered tag exactly.
 */
package app.di

import offer.creation.MenuNavigator
import offer.creation.UserMenuCreateOfferHandler
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object UserMenuRouterFactory : (DirectDIAware) -> MenuNavigator.Navigator {

    override operator fun invoke(scope: DirectDIAware): MenuNavigator.Navigator = UserMenuCreateOfferHandler(
        menuCicerone = scope.instance(tag = "UserMenuFragmentRouterTag"),
    )
}
