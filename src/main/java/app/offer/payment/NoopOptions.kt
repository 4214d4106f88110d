/*
 * Empty implementation of OfferPaymentOptions that adds no members.
 */
package app.offer.payment

import app.offer.form.OfferPaymentOptions

class NoopOptions : OfferPaymentOptions
