/*
 * Subclasses o_2 with AuthLogoutNotifier; AuthStateFactory uses it for its AuthLogoutNotifier
 * lookup.
 */
package app.di

import app.typetoken.o_2
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier

class AuthStateDepJ : o_2<AuthLogoutNotifier> ()
