package app.di

import app.offer.creation2.LocalOfferWorker
import app.typetoken.TypeToken

/**
 * Captures LocalOfferWorker as a runtime type for container keys.
 */
internal class ExecutorOrderTypeToken : TypeToken<LocalOfferWorker>()
