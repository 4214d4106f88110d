/*
 * Assembles an AuthStateHolder and hands it out as a UserRoleRepository. It resolves an app
 * coroutine scope, a logout event source and a logout notifier from DirectDI. It then builds a
 * RoleChoiceState from a weak activity reference and a logger factory, and joins all of these with
 * the Default dispatcher.
 */
package app.di

import app.base.AppCoroutineScope
import app.logout.LogoutEventSource2
import app.state.AuthStateHolder
import app.state.RoleChoiceState
import app.common2.Logger2
import java.lang.ref.WeakReference
import org.kodein.di.DirectDI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier
import userrole.UserRoleRepository

internal val authViewModelScopeTokenRouterTokenAuthCoordinatorTokenWeakReferenceTokenLogFactoryTokenEmptyCoroutineContextBalancedDispatcherAuthStateHolderCreator: DirectDI.() -> UserRoleRepository = {
    val scopeToken = directDI.Instance(d_2(r_2.d(AppScopeTypeToken().a()), AppCoroutineScope::class.java), null)
    val logoutEventSource = directDI.Instance(d_2(r_2.d(RouterTypeToken().a()), LogoutEventSource2::class.java), null)
    val logoutNotifier = directDI.Instance(d_2(r_2.d(AuthCoordinatorTypeToken().a()), AuthLogoutNotifier::class.java), null)
    val workerDispatcher: CoroutineDispatcher = Dispatchers.Default
    val emptyAuthState = RoleChoiceState(
        directDI.Instance(d_2(r_2.d(ActivityRefTypeToken().a()), WeakReference::class.java), null),
        directDI.Instance(d_2(r_2.d(FlowTypeToken().a()), Logger2.LoggerFactory::class.java), null)
    )
    AuthStateHolder(
        emptyAuthState = emptyAuthState,
        logoutEventSource = logoutEventSource,
        scopeToken = scopeToken,
        workerDispatcher = workerDispatcher,
        logoutNotifier = logoutNotifier
    )
}

class AppScopeTypeToken : o_2<AppCoroutineScope>()
class RouterTypeToken : o_2<LogoutEventSource2>()
class AuthCoordinatorTypeToken : o_2<AuthLogoutNotifier>()
class ActivityRefTypeToken : o_2<WeakReference<androidx.appcompat.app.AppCompatActivity>>()
class FlowTypeToken : o_2<Logger2.LoggerFactory>()
