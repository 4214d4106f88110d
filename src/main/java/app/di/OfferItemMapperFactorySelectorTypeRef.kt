/*
 * Captures OfferItemMapper.Factory as a generic type token for DI lookups.
 */
package app.di

import app.typetoken.TypeToken
import offersearch2.OfferItemMapper

class OfferItemMapperFactorySelectorTypeRef : TypeToken<OfferItemMapper.Factory>()
