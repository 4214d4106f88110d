package app.di

import app.common2.TextProvider
import app.typetoken.TypeToken

/**
 * Captures TextProvider as a type token for the lookup in OfferSummaryFactory2.
 */
class TextProviderTypeRef : TypeToken<TextProvider>()
