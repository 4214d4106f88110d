/*
 * Lazily builds one shared analytics helper and one delayed-task scheduler, each kept in a static
 * field and created under the provider instance's lock. The helper is also copied into
 * AnalyticsHolder so code without a Context can reach it. Setting the static fields back to null
 * makes the next call build fresh instances.
 */
package app.payment;

import android.content.Context;

import com.wellanor.sdk.ui.util.analytics.AnalyticsHelper;

/**
 * Singleton provider for [AnalyticsHelper].
 */
public final class AnalyticsProvider {
    public static final AnalyticsProvider INSTANCE = new AnalyticsProvider();

    public static AnalyticsHelper analytics;
    public static DelayedTaskScheduler scheduler;

    /**
     * The context is used only on first creation; later calls return the cached helper whatever
     * context they pass.
     */
    public final synchronized AnalyticsHelper getAnalytics(final Context context) {
        if (analytics == null) {
            PiwikAnalyticsTracker tracker = new PiwikAnalyticsTracker(context);
            AnalyticsSession session = new AnalyticsSession();
            // The session runs from the helper's creation until its duration is reported.
            session.startMillis = System.currentTimeMillis();
            session.isRunning = true;
            analytics = new AnalyticsHelper(tracker, session);
            AnalyticsHolder.analyticsHelper = analytics;
        }
        return analytics;
    }

    public final synchronized DelayedTaskScheduler getScheduler() {
        if (scheduler == null) {
            scheduler = new DelayedTaskScheduler();
        }
        return scheduler;
    }
}
