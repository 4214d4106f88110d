/*
 * Subclasses o_2 with GetUserAndUpdateCacheUseCase for ProfileScreenFactory's second lookup.
 */
package app.di

import app.domain.user.GetUserAndUpdateCacheUseCase
import app.typetoken.o_2

class ProfileDepI : o_2<GetUserAndUpdateCacheUseCase> ()
