/*
 * Callback contract through which a chosen execution period is passed on.
 */
package app.offer.form

import ru.syneren.youfix.entity.offer.Offer

interface ExecutionPeriodListener {
    fun onPeriodSelected(executionPeriod: Offer.ExecutionPeriod)
}
