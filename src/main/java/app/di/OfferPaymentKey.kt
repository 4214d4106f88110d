/*
 * Binds TypeReference's type argument to FinishOfferRateRequest, kept in the superclass signature.
 */
package app.di

import app.offer.rate.FinishOfferRateRequest
import app.typetoken.TypeReference

class OfferPaymentKey : TypeReference<FinishOfferRateRequest>()
