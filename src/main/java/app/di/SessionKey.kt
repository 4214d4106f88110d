/*
 * Subclasses o_2 over GetUserAndUpdateCacheUseCase; TopUpFlowFactory resolves getUserUseCase
 * through it.
 */
package app.di

import app.typetoken.o_2
import app.domain.user.GetUserAndUpdateCacheUseCase

class SessionKey : o_2<GetUserAndUpdateCacheUseCase>()
