package app.di

import app.typetoken.o_2
import app.domain.user.GetCachedUserUseCase

/**
 * Type key for GetCachedUserUseCase, passed to TopUpBalanceFactory as userProfileUseCase.
 */
class ProfileKey2 : o_2<GetCachedUserUseCase>()
