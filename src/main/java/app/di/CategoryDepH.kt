/*
 * Subclasses o_2 with UserProfileUseCase; CategoryScreenFactory uses it for that lookup.
 */
package app.di

import app.domain.user.UserProfileUseCase
import app.typetoken.o_2

class CategoryDepH : o_2<UserProfileUseCase> ()
