package app.di

import app.common2.Logger2
import org.kodein.type.TypeReference

/**
 * Kodein type token for Logger2.LoggerFactory, the same type as other logger keys.
 */
class OfferChecklistStoreKey : TypeReference<Logger2.LoggerFactory>()
