/*
 * Creates a new MenuNavigator whose navigator argument is resolved by its parameter type from the
 * Kodein scope.
 */
package app.di

import offer.creation.MenuNavigator
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object UserMenuFactory : (DirectDIAware) -> MenuNavigator {
    override operator fun invoke(scope: DirectDIAware): MenuNavigator = MenuNavigator(
        navigator = scope.instance(),
    )
}
