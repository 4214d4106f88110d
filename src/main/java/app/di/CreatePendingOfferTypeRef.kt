package app.di

import app.offer.creation2.CreatePendingOffer
import app.typetoken.TypeToken

/**
 * Captures CreatePendingOffer as a reified lookup type.
 */
class CreatePendingOfferTypeRef : TypeToken<CreatePendingOffer>()
