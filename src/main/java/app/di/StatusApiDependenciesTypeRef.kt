/*
 * Captures ApiUseCase.Dependencies as a type token; StatusFactory resolves it under the BACKGROUND
 * tag.
 */
package app.di

import app.api.request.ApiUseCase
import app.typetoken.TypeToken

class StatusApiDependenciesTypeRef : TypeToken<ApiUseCase.Dependencies>()
