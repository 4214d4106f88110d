/*
 * Subclasses TypeReference with OfferFileStore fixed as its type argument at runtime.
 */
package app.di

import app.offer.creation.OfferFileStore
import app.typetoken.TypeReference

class OfferAnalyticsKey : TypeReference<OfferFileStore>()
