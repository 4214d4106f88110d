/*
 * Captures CreationUploader, imported as LocalOfferWorker, as a type token.
 */
package app.di

import app.offer.creation2.CreationUploader as LocalOfferWorker
import app.typetoken.TypeToken

internal class ExecutorOrderTypeToken : TypeToken<LocalOfferWorker>()
