/*
 * Declares a parameterless o_2 subclass with ProfilePresenter as its type argument.
 */
package app.di

import app.profile.ProfilePresenter
import app.typetoken.o_2

class NotificationStateKey : o_2<ProfilePresenter>()
