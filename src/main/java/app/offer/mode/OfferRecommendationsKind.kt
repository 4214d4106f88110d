package app.offer.mode

/** The kind of recommendations sheet shown after an action: the action it follows. */
typealias OfferRecommendationsKind = OfferAction2
