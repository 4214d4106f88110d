/*
 * Empty TypeReference subclass whose type argument is fixed to OfferCreator2.
 */
package app.di

import app.offer.creation2.OfferCreator2
import app.typetoken.TypeReference

class ExecutorAvailabilityProvider : TypeReference<OfferCreator2>()
