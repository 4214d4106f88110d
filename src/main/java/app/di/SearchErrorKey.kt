package app.di

import offer.creation.MenuNavigator

/**
 * Typed key whose type argument is the Navigator nested in MenuNavigator.
 */
class SearchErrorKey : om.o_2<MenuNavigator.Navigator>()
