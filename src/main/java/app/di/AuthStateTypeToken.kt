/*
 * Subclasses o_2 with RequestCode as its fixed type argument.
 */
package app.di

import app.typetoken.o_2
import ru.syneren.youfix.domain.auth.RequestCode

class AuthStateTypeToken : o_2<RequestCode>()
