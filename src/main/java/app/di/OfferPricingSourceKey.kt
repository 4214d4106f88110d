/*
 * Subclasses TypeReference with ApiUseCase.Dependencies, also used by other key classes.
 */
package app.di

import app.api.request.ApiUseCase
import app.typetoken.TypeReference

class OfferPricingSourceKey : TypeReference<ApiUseCase.Dependencies>()
