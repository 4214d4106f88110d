package app.di

import app.offer.creation.UpdatingLocalOfferSchema
import app.typetoken.TypeToken

/**
 * Captures UpdatingLocalOfferSchema as a generic type token for DI lookups.
 */
class UpdatingLocalOfferSchemaTypeRef : TypeToken<UpdatingLocalOfferSchema>()
