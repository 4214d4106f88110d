package app.common

import android.app.Activity

/**
 * Readies an activity's window before a sheet is shown over it.
 */
object ActivityHelper {
    /** The soft keyboard is put away, so the sheet is not shown under it. */
    fun prepare(activity: Activity) = KeyboardUtils.hide(activity)
}
