/*
 * Captures LocalOfferTaskTimeout as a TypeToken subclass for container type keys.
 */
package app.di

import app.typetoken.TypeToken
import app.offer.creation.LocalOfferTaskTimeout

internal class ReviewRepositoryTypeToken :
    TypeToken<LocalOfferTaskTimeout>()
