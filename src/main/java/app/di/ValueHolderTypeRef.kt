package app.di

import app.offers.ValueHolder
import app.typetoken.TypeToken

/**
 * Captures ValueHolder as a type token for the lookup in OfferScreenFactory.
 */
class ValueHolderTypeRef : TypeToken<ValueHolder>()
