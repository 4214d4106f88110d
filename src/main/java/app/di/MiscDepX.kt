/*
 * Declares an o_2 subclass whose single type argument is MyTasksPresenter.
 */
package app.di

import app.offers.list.MyTasksPresenter
import app.typetoken.o_2

class MiscDepX : o_2<MyTasksPresenter> ()
