/*
 * Lifecycle observer that feeds a payment callback: when the owner is created it sends the owner's
 * simple class name, and reportSessionDuration stops the session and reports its length.
 */
package com.wellanor.sdk.ui.util.analytics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.payment.AnalyticsSession
import app.payment.PaymentCallback
import app.payment.TextValue

class AnalyticsHelper(
    val analytics: PaymentCallback,
    private val sessionTimer: AnalyticsSession
) : DefaultLifecycleObserver {

    fun reportSessionDuration() {
        val timer = sessionTimer
        // Only a running session can be reported, and the stop below makes a second call throw. A
        // session started 2500 ms ago stores 2500 and reports 2, as integer division drops the
        // remainder.
        if (!timer.isRunning) throw IllegalStateException()
        val durationMillis = System.currentTimeMillis() - timer.startMillis
        timer.durationMillis = durationMillis
        timer.isRunning = false
        // Reported in seconds
        analytics.onResult(TextValue(durationMillis / 1000))
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        analytics.onToken(owner.javaClass.simpleName)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    companion object

}
