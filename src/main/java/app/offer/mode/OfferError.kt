package app.offer.mode

/** An offer action's failure as the respond screen shows it. */
class OfferError(val message: String?)
