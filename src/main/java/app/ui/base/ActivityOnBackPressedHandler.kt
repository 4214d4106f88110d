/*
 * Asks for a second back press before leaving the root screen. The first press with an empty
 * fragment back stack shows a notice and tracks a quit-attempt event; a press while the flag is
 * false, or with fragments stacked, goes to the dispatcher. A coroutine on the owner's lifecycle
 * scope sets the flag back to true after 3000 ms.
 */
package app.ui.base

import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics.EventConsumer
import app.analytics.UserTriesQuitAppEvent
import app.ui.widgets.NotificationListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mx.youfix.client.R
import org.kodein.di.DirectDI
import org.kodein.di.instance

class ActivityOnBackPressedHandler {
    private var exitJob: Job? = null

    fun onBackPressed(fragmentManager: FragmentManager,
                      onBackPressedDispatcher: OnBackPressedDispatcher,
                      lifecycleOwner: LifecycleOwner,
                      notificationListener: NotificationListener,
                      di: DirectDI) {
        if (fragmentManager.backStackEntryCount == 0 && firstBackPressed) {
            firstBackPressed = false
            notificationListener.showDefaultNotification(R.string.first_system_back_pressed)

            di.instance<EventConsumer>()
                .track(UserTriesQuitAppEvent)

            // Drops any earlier timer so at most one reset is pending.
            exitJob?.cancel()
            // A second back press within this window is let through
            exitJob = lifecycleOwner.lifecycleScope.launch {
                delay(3000)
                firstBackPressed = true
            }
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Starts true, so the first back press at the root shows the notice; Kotlin allows a property
     * to be declared after the methods that use it.
     */
    private var firstBackPressed = true
}
