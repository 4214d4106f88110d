/*
 * Fixes TypeReference to OfferActionHandler through this concrete subclass's superclass signature.
 */
package app.di

import onboarding2.OfferActionHandler
import app.typetoken.TypeReference

class OfferLimitKey : TypeReference<OfferActionHandler>()
