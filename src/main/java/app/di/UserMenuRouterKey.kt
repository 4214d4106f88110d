/*
 * Fixes TypeReference to the nested interface type MenuNavigator.Navigator at runtime.
 */
package app.di

import offer.creation.MenuNavigator
import app.typetoken.TypeReference

class UserMenuRouterKey : TypeReference<MenuNavigator.Navigator>()
