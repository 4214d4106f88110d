package app.state

import app.base.AppCoroutineScope
import app.logout.LogoutEventSource2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier
import ru.syneren.youfix.entity.enums.UserRole
import userrole.UserRoleRepository

/**
 * The chosen role, kept by [emptyAuthState] until the user logs out or quits the authorization:
 * either event forgets it, so the next user chooses again.
 */
class AuthStateHolder(
    private val emptyAuthState: UserRoleRepository,
    logoutEventSource: LogoutEventSource2,
    scopeToken: AppCoroutineScope,
    workerDispatcher: CoroutineDispatcher,
    logoutNotifier: AuthLogoutNotifier,
) : UserRoleRepository {

    @Volatile
    private var forgotten = false

    override val role: UserRole?
        get() = if (forgotten) null else emptyAuthState.role

    override fun setRole(role: UserRole) {
        emptyAuthState.setRole(role)
        forgotten = false
    }

    init {
        merge(logoutEventSource.eventFlow, logoutNotifier.logoutEvents)
            .onEach { forgotten = true }
            .launchIn(scopeToken + workerDispatcher + AppCoroutineScope.CancellationElement.SkipGlobalCancellation)
    }
}
