/*
 * Binds TypeReference's type argument to OfferInfoSource through this concrete subclass.
 */
package app.di

import app.offers.OfferInfoSource
import app.typetoken.TypeReference

class OfferPipelineRulesKey : TypeReference<OfferInfoSource>()
