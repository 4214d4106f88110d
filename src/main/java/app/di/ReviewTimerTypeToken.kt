/*
 * Captures OfferActionHolder as a TypeToken subclass for container type keys.
 */
package app.di

import app.domain.offer.OfferActionHolder
import app.typetoken.TypeToken

internal class ReviewTimerTypeToken : TypeToken<OfferActionHolder>()
