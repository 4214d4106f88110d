/*
 * Schedules creation of any offer held in the deferred store, then clears the store whether or not
 * an offer was there.
 */
package app.offer.creation2

import localoffer.LocalOfferStore

class CreatePendingOffer(
    private val deferredOfferDao: LocalOfferStore,
    private val scheduleOfferCreation: ScheduleOfferCreation
) {
  suspend operator fun invoke() {
    val offer = deferredOfferDao.offer

    if (offer != null) {
      scheduleOfferCreation(offer)
    }

    deferredOfferDao.offer = null
  }
}
