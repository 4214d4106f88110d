/*
 * Subclasses o_2 with AuthPresenter as the type argument, usable as a key.
 */
package app.di

import app.typetoken.o_2
import mineren.AuthPresenter

class SubscriptionKey : o_2<AuthPresenter>()
