package app.offer.form

/**
 * What the payment method component of the offer form reports back; the component reports nothing,
 * so this has no members.
 */
interface OfferPaymentCallbacks
