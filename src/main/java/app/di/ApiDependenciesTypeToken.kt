/*
 * Subclasses o_2 with ApiUseCase.Dependencies as its fixed type argument.
 */
package app.di

import app.api.request.ApiUseCase
import app.typetoken.o_2

class ApiDependenciesTypeToken : o_2<ApiUseCase.Dependencies>()
