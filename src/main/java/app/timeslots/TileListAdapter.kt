/*
 * Declares a subclass of TakeSlot parameterized with TimeSlotsResult, with no body of its own.
 */
package app.timeslots

import view.TakeSlot

class TileListAdapter : TakeSlot<TimeSlotsResult>()
