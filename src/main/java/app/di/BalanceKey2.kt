/*
 * Subclasses o_2 over GetUserBalanceUseCase; TopUpBalanceFactory resolves getUserBalanceUseCase
 * through it.
 */
package app.di

import app.typetoken.o_2
import app.domain.user.GetUserBalanceUseCase

class BalanceKey2 : o_2<GetUserBalanceUseCase>()
