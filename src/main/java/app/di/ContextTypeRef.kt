/*
 * Captures Context as a type token; FormatterSetFactory resolves a Context with it.
 */
package app.di

import android.content.Context
import app.typetoken.TypeToken

class ContextTypeRef : TypeToken<Context>()
