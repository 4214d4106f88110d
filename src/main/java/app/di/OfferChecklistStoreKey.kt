/*
 * Fixes TypeReference to Logger2.LoggerFactory, the same argument several other keys use.
 */
package app.di

import app.common2.Logger2
import app.typetoken.TypeReference

class OfferChecklistStoreKey : TypeReference<Logger2.LoggerFactory>()
