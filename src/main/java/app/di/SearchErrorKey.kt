/*
 * Top-level o_2 subclass carrying MenuNavigator.Navigator as its type argument.
 */
package app.di

import app.typetoken.o_2
import offer.creation.MenuNavigator

class SearchErrorKey : o_2<MenuNavigator.Navigator>()
