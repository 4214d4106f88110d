/*
 * Subclasses o_2 with GetUserBalanceUseCase; ContactScreenFactory keys that lookup with it.
 */
package app.di

import app.domain.user.GetUserBalanceUseCase
import app.typetoken.o_2

class ContactDepO : o_2<GetUserBalanceUseCase> ()
