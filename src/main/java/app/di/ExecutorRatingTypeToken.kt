/*
 * Captures ReleaseOfferRequest as a TypeToken subclass for container type keys.
 */
package app.di

import app.domain.offer.ReleaseOfferRequest
import app.typetoken.TypeToken

internal class ExecutorRatingTypeToken : TypeToken<ReleaseOfferRequest>()
