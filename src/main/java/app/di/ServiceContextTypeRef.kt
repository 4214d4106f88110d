/*
 * Captures Context as a type token for the Context lookup in OfferServiceFactory.
 */
package app.di

import android.content.Context
import app.typetoken.TypeToken

class ServiceContextTypeRef : TypeToken<Context>()
