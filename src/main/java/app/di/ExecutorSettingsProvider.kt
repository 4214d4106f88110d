/*
 * Empty TypeReference subclass whose type argument is PendingOfferSync.
 */
package app.di

import app.offer.creation2.PendingOfferSync
import app.typetoken.TypeReference

class ExecutorSettingsProvider : TypeReference<PendingOfferSync>()
