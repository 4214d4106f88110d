/*
 * Captures OfferAdapter.OfferAdapterFactory as a TypeToken subclass for container type keys.
 */
package app.di

import app.typetoken.TypeToken
import offersearch2.OfferAdapter

internal class ReviewFilterTypeToken :
    TypeToken<OfferAdapter.OfferAdapterFactory>()
