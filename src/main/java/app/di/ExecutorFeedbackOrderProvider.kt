package app.di

import app.offers.OfferOrder
import app.typetoken.TypeReference

/**
 * Type token keeping the full generic type as a binding key.
 */
class ExecutorFeedbackOrderProvider : TypeReference<OfferOrder>()
