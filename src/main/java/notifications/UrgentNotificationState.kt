/*
 * Keeps a flag for whether the user was told about urgent notifications, and carries it across
 * activity recreation through the activity's SavedStateRegistry.
 */
package notifications

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.savedstate.SavedStateRegistry
import app.notifications.WasUserNotifiedDao
import java.lang.ref.WeakReference

internal class UrgentNotificationState(activity: WeakReference<AppCompatActivity>) :
    WasUserNotifiedDao,
    SavedStateRegistry.SavedStateProvider {

    override var wasUserNotified: Boolean = false

    /**
     * Registration waits for ON_CREATE. If the weak reference is already empty, no observer is
     * added and the flag lives only in memory.
     */
    init {
        activity.get()?.apply {
            lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_CREATE) {
                    savedStateRegistry.registerSavedStateProvider(SAVED_STATE_KEY, this@UrgentNotificationState)
                    // A restored bundle overwrites the flag. With no bundle, the flag keeps its
                    // current value.
                    savedStateRegistry.consumeRestoredStateForKey(SAVED_STATE_KEY)?.also { saved ->
                        wasUserNotified = saved.getBoolean(EXTRA_NOTIFIED_FOR_URGENT_NOTIFICATIONS, false)
                    }
                }
            })
        }
    }

    /**
     * The registry calls this when the activity saves its state, and the next instance reads the
     * value back under the same keys.
     */
    override fun saveState(): Bundle = bundleOf(EXTRA_NOTIFIED_FOR_URGENT_NOTIFICATIONS to wasUserNotified)

    private companion object {
        private const val SAVED_STATE_KEY = "WasUserNotifiedAboutUrgentNotificationsDao"
        private const val EXTRA_NOTIFIED_FOR_URGENT_NOTIFICATIONS = "wasUserNotifiedAboutUrgentNotifications"
    }
}
