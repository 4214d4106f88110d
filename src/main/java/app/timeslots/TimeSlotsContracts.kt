package app.timeslots

/** The view methods of the time tiles (TimeSlotsScreen's handler calls none). */
interface TimeSlotsViewMethods

/** The router of the time tiles: TimeSlotsScreen itself, which routes nowhere. */
interface TimeSlotsView
