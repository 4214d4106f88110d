/*
 * Declares a parameterless o_2 subclass with AuthEventSource as its type argument.
 */
package app.di

import app.typetoken.o_2
import ru.syneren.youfix.domain.auth.AuthEventSource

class UserAuthKey : o_2<AuthEventSource>()
