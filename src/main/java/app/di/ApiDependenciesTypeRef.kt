/*
 * Captures ApiUseCase.Dependencies as a type token; OfferSummaryFactory2 resolves that binding.
 */
package app.di

import app.api.request.ApiUseCase
import app.typetoken.TypeToken

class ApiDependenciesTypeRef : TypeToken<ApiUseCase.Dependencies>()
