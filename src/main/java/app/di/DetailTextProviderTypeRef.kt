/*
 * Captures TextProvider as a type token for the text provider lookup in DetailFactory.
 */
package app.di

import app.common2.TextProvider
import app.typetoken.TypeToken

class DetailTextProviderTypeRef : TypeToken<TextProvider>()
