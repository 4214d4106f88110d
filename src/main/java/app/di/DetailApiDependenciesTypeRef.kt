/*
 * Captures ApiUseCase.Dependencies as a type token for the lookup in DetailFactory.
 */
package app.di

import app.api.request.ApiUseCase
import app.typetoken.TypeToken

class DetailApiDependenciesTypeRef : TypeToken<ApiUseCase.Dependencies>()
