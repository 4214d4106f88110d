/*
 * Binds TypeReference to ApiUseCase.Dependencies; several other key classes use this type too.
 */
package app.di

import app.api.request.ApiUseCase
import app.typetoken.TypeReference

class ForceMatchSourceKey : TypeReference<ApiUseCase.Dependencies>()
