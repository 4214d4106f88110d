/*
 * Subclasses o_2 with GetUserRatingUseCase as its fixed type argument.
 */
package app.di

import app.domain.user.GetUserRatingUseCase
import app.typetoken.o_2

class ScopeTypeToken : o_2<GetUserRatingUseCase>()
