/*
 * Empty TypeReference subclass whose type argument is OfferUpdate.
 */
package app.di

import app.offer.creation.OfferUpdate
import app.typetoken.TypeReference

class ExecutorFeedbackRatingProvider : TypeReference<OfferUpdate>()
