/*
 * Holds the role the user picks and keeps it across activity recreation through the activity's
 * saved-state registry. On the activity's ON_CREATE event it registers itself as a provider under
 * a fixed key and then consumes any restored bundle, parsing the stored name back into the enum.
 * saveState writes the enum name, or null when no role has been chosen.
 */
package app.state

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import app.common2.Logger2
import java.lang.ref.WeakReference
import ru.syneren.youfix.entity.enums.UserRole
import userrole.UserRoleRepository

internal class RoleChoiceState(
    activity: WeakReference<AppCompatActivity>,
    loggerFactory: Logger2.LoggerFactory,
) : UserRoleRepository, SavedStateRegistry.SavedStateProvider {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    override var role: UserRole? = null
        private set

    override fun setRole(role: UserRole) {
        this.role = role
    }

    init {
        // If the activity reference is already cleared, no observer is added and the role is not
        // saved or restored.
        activity.get()?.observeLifecycle()
    }

    override fun saveState(): Bundle {
        return bundleOf(
            CHOSEN_ROLE to role?.name
        )
    }

    private fun restoreState(state: Bundle) {
        try {
            // An unknown name makes valueOf throw; the error is logged and role keeps its current
            // value.
            role = state.getString(CHOSEN_ROLE)?.let { roleName -> UserRole.valueOf(roleName) }
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    private fun SavedStateRegistryOwner.observeLifecycle() {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                val dao = this@RoleChoiceState
                savedStateRegistry.let { stateRegistry ->
                    stateRegistry.registerSavedStateProvider(SAVED_STATE_CHOOSE_ROLE_CONFIG_DAO, dao)
                    // The restored bundle is handed out once and is null on a first launch, in
                    // which case role stays null.
                    stateRegistry.consumeRestoredStateForKey(SAVED_STATE_CHOOSE_ROLE_CONFIG_DAO)
                        ?.also(::restoreState)
                }
            }
        })
    }

    private companion object {
        const val CHOSEN_ROLE = "CHOSEN_ROLE"
        const val SAVED_STATE_CHOOSE_ROLE_CONFIG_DAO: String =
            "SAVED_STATE_CHOOSE_ROLE_CONFIG_DAO"
    }
}
