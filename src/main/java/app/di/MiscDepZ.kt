/*
 * Declares an o_2 subclass whose single type argument is TimeTilesPresenter.
 */
package app.di

import app.timeslots.TimeTilesPresenter
import app.typetoken.o_2

class MiscDepZ : o_2<TimeTilesPresenter> ()
