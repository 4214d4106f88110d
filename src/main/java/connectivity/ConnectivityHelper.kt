package connectivity

import android.app.Activity
import android.os.Build
import android.view.WindowManager
import app.common.KeyboardUtils

/**
 * The main window's state for a wake-up call (shown over the lock screen, turning the screen on and
 * keeping it on) and for the connection banner.
 */
object ConnectivityHelper {
    /** A wake-up call opened the activity: its window shows over the lock screen and keeps the screen on. */
    fun setWakeUp(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true)
            activity.setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** The connection is lost: nothing can be answered, so the screen is no longer kept on. */
    fun dismiss(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** The connection banner goes away: the keyboard is put away with it. */
    fun hide(activity: Activity) = KeyboardUtils.hide(activity)
}
