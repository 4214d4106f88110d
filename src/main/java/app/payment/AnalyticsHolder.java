/*
 * Holds a static reference to the analytics helper, set by AnalyticsProvider when it creates one.
 */
package app.payment;

import com.wellanor.sdk.ui.util.analytics.AnalyticsHelper;

public final class AnalyticsHolder {
    public static AnalyticsHelper analyticsHelper;
    public static final AnalyticsHolder INSTANCE = new AnalyticsHolder();
}
