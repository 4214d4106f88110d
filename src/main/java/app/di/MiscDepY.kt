package app.di

import app.timeslots.TimeTilesPresenter
import app.typetoken.o_2

/**
 * Type token subclass for the nested TimeTilesPresenter.Params type.
 */
class MiscDepY : o_2<TimeTilesPresenter.Params> ()
