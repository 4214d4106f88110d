/*
 * Subclasses o_2 with GetUserRatingUseCase; ContactScreenFactory keys that lookup with it.
 */
package app.di

import app.domain.user.GetUserRatingUseCase
import app.typetoken.o_2

class ContactDepN : o_2<GetUserRatingUseCase> ()
