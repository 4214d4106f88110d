/*
 * Top-level o_2 subclass carrying MenuNavigator as its type argument.
 */
package app.di

import app.typetoken.o_2
import offer.creation.MenuNavigator

class OfferSummaryKey2 : o_2<MenuNavigator>()
