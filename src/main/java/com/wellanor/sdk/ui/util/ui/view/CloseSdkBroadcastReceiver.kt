/*
 * Closes the SDK screen on request: a local broadcast whose action and boolean extra both use
 * ARG_MOBILE_SDK_CLOSE_SDK_ACTION finishes the activity, reports the session duration and clears
 * the analytics provider's analytics and scheduler. SubscribeListener ties the receiver's
 * registration to a lifecycle, registering on ON_CREATE and unregistering on ON_DESTROY.
 */
package com.wellanor.sdk.ui.util.ui.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.payment.AnalyticsHolder
import app.payment.AnalyticsProvider

class CloseSdkBroadcastReceiver(private val activity: AppCompatActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The extra must be true, not merely present; a null intent or a missing extra does
        // nothing.
        if (intent?.getBooleanExtra("ARG_MOBILE_SDK_CLOSE_SDK_ACTION", false) == true) {
            activity.finish()
            AnalyticsHolder.analyticsHelper?.reportSessionDuration()
            AnalyticsProvider.analytics = null
            AnalyticsProvider.scheduler = null
        }
    }

    companion object

    class SubscribeListener(
        private val activity: AppCompatActivity,
        private val receiver: CloseSdkBroadcastReceiver,
    ) : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, IntentFilter("ARG_MOBILE_SDK_CLOSE_SDK_ACTION"))
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
        }
    }
}
