package app.timeslots

import ru.syneren.youfix.entity.offer.Offer

/**
 * The execution period chosen on the time period screen, handed back to the screen that opened it.
 */
data class TimeSlotsResult(val value: Offer.ExecutionPeriod)
