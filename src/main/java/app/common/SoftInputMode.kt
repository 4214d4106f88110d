package app.common

import android.view.WindowManager

/**
 * The soft input modes an activity's window is switched between; value is the window flag.
 */
enum class SoftInputMode(val value: Int) {
    SOFT_INPUT_ADJUST_PAN(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN),
    SOFT_INPUT_ADJUST_RESIZE(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE),
}
