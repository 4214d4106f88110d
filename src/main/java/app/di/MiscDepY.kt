package app.di

import app.timeslots.TimeTilesPresenter
import app.typetoken.o_2

/**
 * Type token subclass for the nested TimeTilesPresenter.TileParams type.
 */
class MiscDepY : o_2<TimeTilesPresenter.TileParams> ()
