/*
 * Subclasses o_2 with FetchRespondsUseCase; ContactScreenFactory resolves it last.
 */
package app.di

import app.respond.FetchRespondsUseCase
import app.typetoken.o_2

class ContactDepL : o_2<FetchRespondsUseCase> ()
