/*
 * Creates an AuthLogoutNotifier from a DirectDI, resolving its one dependency, a
 * Logger2.LoggerFactory, through the LogoutNotifierLoggerTypeToken declared below.
 */
package app.di

import app.common2.Logger2
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier

internal val authCoordinatorTokenLogoutNotifierFactory: DirectDI.() -> AuthLogoutNotifier = {
    AuthLogoutNotifier(
        loggerFactory = directDI.Instance(d_2(r_2.d(LogoutNotifierLoggerTypeToken().a()), Logger2.LoggerFactory::class.java), null)
    )
}

class LogoutNotifierLoggerTypeToken : o_2<Logger2.LoggerFactory>()
