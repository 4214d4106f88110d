/*
 * Subclasses o_2 with AuthLogoutNotifier as its fixed type argument.
 */
package app.di

import app.typetoken.o_2
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier

class AuthStoreTypeToken : o_2<AuthLogoutNotifier>()
