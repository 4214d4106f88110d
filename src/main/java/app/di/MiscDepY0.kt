/*
 * Declares an o_2 subclass whose single type argument is NotAuthUserStartScreenPresenter.
 */
package app.di

import mineren.NotAuthUserStartScreenPresenter
import app.typetoken.o_2

class MiscDepY0 : o_2<NotAuthUserStartScreenPresenter> ()
