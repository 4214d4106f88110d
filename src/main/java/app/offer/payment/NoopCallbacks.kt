/*
 * Empty implementation of OfferPaymentCallbacks that adds no members.
 */
package app.offer.payment

import app.offer.form.OfferPaymentCallbacks

class NoopCallbacks : OfferPaymentCallbacks
