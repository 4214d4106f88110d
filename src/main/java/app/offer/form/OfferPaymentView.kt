package app.offer.form

/**
 * The router of the offer form's payment method component: the component itself, which its presenter
 * sends nowhere.
 */
interface OfferPaymentView
