/*
 * Subclasses o_2 over UpdateUserBalanceUseCase; HomeFactory resolves updateUserBalanceUseCase
 * through it.
 */
package app.di

import app.typetoken.o_2
import app.domain.user.UpdateUserBalanceUseCase

class AccountKey : o_2<UpdateUserBalanceUseCase>()
