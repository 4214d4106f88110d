/*
 * Sets the window's soft keyboard mode from the given enum's value; an activity with no window is
 * left as it is.
 */
package app.common

import android.app.Activity

fun Activity.setSoftInputAdjustPan() = setSoftInputMode(SoftInputMode.SOFT_INPUT_ADJUST_PAN)
fun Activity.setSoftInputAdjustResize() = setSoftInputMode(SoftInputMode.SOFT_INPUT_ADJUST_RESIZE)

fun Activity.setSoftInputMode(softInputMode: SoftInputMode) =
    window?.setSoftInputMode(softInputMode.value)
