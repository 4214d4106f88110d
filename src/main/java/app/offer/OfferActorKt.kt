/*
 * Derived display values for an OfferActor: a deals-count bucket and the name to show.
 */
package app.offer

import ru.syneren.youfix.entity.offer.OfferActor

val OfferActor.dealsCount: OfferActor.DealsCount
    get() {
        val value = contractorOffersCount ?: 0

        // A null count is treated as 0, so 2 gives NewExecutor and 3 gives Defined(3).
        return if (value < 3) {
            OfferActor.DealsCount.NewExecutor
        } else {
            OfferActor.DealsCount.Defined(value)
        }
    }

val OfferActor.fullName: String
    get() {
        return this.companyName ?: (this.firstName + " " + this.lastName)
    }
