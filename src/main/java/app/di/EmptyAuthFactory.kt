/*
 * Provides a new AuthEventSourceImpl, typed as AuthEventSource, with no container lookups.
 */
package app.di

import org.kodein.di.DirectDI
import ru.syneren.youfix.domain.auth.AuthEventSource
import ru.syneren.youfix.domain.auth.AuthEventSourceImpl

internal val emptyAuthEventSourceImpl: DirectDI.() -> AuthEventSource = { AuthEventSourceImpl() }
