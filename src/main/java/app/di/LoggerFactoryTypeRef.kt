/*
 * Captures Logger2.LoggerFactory as a type token for the logger lookup in OfferServiceFactory.
 */
package app.di

import app.common2.Logger2
import app.typetoken.TypeToken

class LoggerFactoryTypeRef : TypeToken<Logger2.LoggerFactory>()
