/*
 * Subclasses o_2 with MenuNavigator; ContactScreenFactory keys its MenuNavigator lookup with it.
 */
package app.di

import offer.creation.MenuNavigator
import app.typetoken.o_2

class ContactDepG : o_2<MenuNavigator> ()
