package app.di

import org.kodein.di.DirectDI as n_2
import ru.syneren.youfix.domain.auth.AuthEventSource
import ru.syneren.youfix.domain.auth.AuthEventSourceImpl

/**
 * This has no dependencies, so a new instance is made on each call.
 */
internal val emptyAuthEventSourceImpl: n_2.() -> AuthEventSource = { AuthEventSourceImpl() }
