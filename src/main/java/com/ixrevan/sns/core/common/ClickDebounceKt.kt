/*
 * Drops clicks that arrive within 400 ms of the last accepted click. One top-level timestamp is
 * shared by every view that uses this listener, so a click on one view also blocks clicks on the
 * others.
 */
package com.ixrevan.sns.core.common

import android.os.SystemClock
import android.view.View

private var lastClickTime = 0L

internal fun View.setDebouncedClickListener(action: () -> Unit) {
    setOnClickListener { view ->
        view.invokeIfNotRecent(action)
    }
}

private fun View.invokeIfNotRecent(action: () -> Unit) {
    val currentTime = SystemClock.elapsedRealtime()
    if (currentTime - lastClickTime < 400) {
        return
    }

    lastClickTime = currentTime
    action()
}
