/*
 * Captures MenuNavigator as a type token for the lookup in OfferScreenFactory.
 */
package app.di

import app.typetoken.TypeToken
import offer.creation.MenuNavigator

class MenuNavigatorTypeRef : TypeToken<MenuNavigator>()
