package app.offer.form

/**
 * The options the payment method component of the offer form is shown with; it takes none, so this
 * has no members.
 */
interface OfferPaymentOptions
