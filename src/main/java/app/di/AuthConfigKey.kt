/*
 * Subclasses o_2 with RegisterRequest as the type argument, usable as a lookup key.
 */
package app.di

import app.typetoken.o_2
import ru.syneren.youfix.domain.auth.RegisterRequest

class AuthConfigKey : o_2<RegisterRequest>()
