/*
 * Binds TypeReference to TextProvider, a type argument repeated by other keys here.
 */
package app.di

import app.common2.TextProvider
import app.typetoken.TypeReference

class OfferPipelineStoreKey : TypeReference<TextProvider>()
