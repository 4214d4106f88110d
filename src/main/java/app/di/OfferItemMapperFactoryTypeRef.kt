/*
 * Captures OfferItemMapper.Factory as a type token; OfferScreenFactory resolves it to create a
 * mapper.
 */
package app.di

import app.typetoken.TypeToken
import offersearch2.OfferItemMapper

class OfferItemMapperFactoryTypeRef : TypeToken<OfferItemMapper.Factory>()
