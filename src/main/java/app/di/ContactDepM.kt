/*
 * Subclasses o_2 with GetUserAndUpdateCacheUseCase for ContactScreenFactory's second lookup.
 */
package app.di

import app.domain.user.GetUserAndUpdateCacheUseCase
import app.typetoken.o_2

class ContactDepM : o_2<GetUserAndUpdateCacheUseCase> ()
