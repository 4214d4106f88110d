/*
 * Subclasses o_2 with LogOutUseCase; ProfileScreenFactory keys its LogOutUseCase lookup with it.
 */
package app.di

import app.logout.LogOutUseCase
import app.typetoken.o_2

class ProfileDepL : o_2<LogOutUseCase> ()
