/*
 * Declares an o_2 subclass whose single type argument is MainPresenter.
 */
package app.di

import app.main.MainPresenter
import app.typetoken.o_2

class CategoryDepZero : o_2<MainPresenter> ()
