/*
 * Subclasses o_2 over AuthLogoutNotifier; PhoneVerificationFactory resolves userQuitAuthSource
 * through it.
 */
package app.di

import app.typetoken.o_2
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier

class AuthSessionKey : o_2<AuthLogoutNotifier>()
