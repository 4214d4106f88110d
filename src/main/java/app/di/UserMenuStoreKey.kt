/*
 * Subclasses TypeReference with ApiUseCase.Dependencies, an argument other keys also use.
 */
package app.di

import app.api.request.ApiUseCase
import app.typetoken.TypeReference

class UserMenuStoreKey : TypeReference<ApiUseCase.Dependencies>()
