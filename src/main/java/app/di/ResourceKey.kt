/*
 * Subclasses o_2 over GetRespondUseCase; HomeFactory resolves its getRespondById through it.
 */
package app.di

import app.typetoken.o_2
import app.respond.GetRespondUseCase

class ResourceKey : o_2<GetRespondUseCase>()
