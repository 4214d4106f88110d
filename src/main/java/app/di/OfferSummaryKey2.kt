package app.di

import offer.creation.MenuNavigator

/**
 * Typed key whose type argument is MenuNavigator itself, distinct from the key for its nested
 * Navigator.
 */
class OfferSummaryKey2 : om.o_2<MenuNavigator>()
