/*
 * Subclasses o_2 with ChangeEmailUseCase; ProfileScreenFactory keys that lookup with it.
 */
package app.di

import app.domain.user.ChangeEmailUseCase
import app.typetoken.o_2

class ProfileDepO : o_2<ChangeEmailUseCase> ()
