/*
 * Captures Context as a type token for the screen Context lookup in OfferScreenFactory.
 */
package app.di

import android.content.Context
import app.typetoken.TypeToken

class ScreenContextTypeRef : TypeToken<Context>()
