package app.di

import app.typetoken.o_2
import app.domain.user.GetUserBalanceUseCase

/**
 * Type key for GetUserBalanceUseCase, passed to TopUpFlowFactory as userProfileUseCase.
 */
class CurrencyKey : o_2<GetUserBalanceUseCase>()
