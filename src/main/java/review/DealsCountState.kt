package review

import ru.syneren.youfix.entity.offer.OfferActor

/** The user's deals count for the role shown, and how its loading went. */
data class DealsCountState(val dealsCount: OfferActor.DealsCount?, val loadState: LoadState)
