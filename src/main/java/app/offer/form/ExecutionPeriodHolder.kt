/*
 * Exposes one mutable execution period that a presenter reads and overwrites in place.
 */
package app.offer.form

import ru.syneren.youfix.entity.offer.Offer

interface ExecutionPeriodHolder {
    var executionPeriod: Offer.ExecutionPeriod
}
