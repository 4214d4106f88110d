/*
 * Subclasses o_2 over GetUserAndUpdateCacheUseCase; HomeFactory resolves updateCachedUser through
 * it.
 */
package app.di

import app.typetoken.o_2
import app.domain.user.GetUserAndUpdateCacheUseCase

class ClockKey : o_2<GetUserAndUpdateCacheUseCase>()
