package app.payment;

import android.content.Context;

import com.wellanor.sdk.ui.scenario.binding.BindActivity;
import com.wellanor.sdk.ui.scenario.payment.PaymentActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implementation of [PaymentCallback] that sends analytics events to Piwik server.
 */
public final class PiwikAnalyticsTracker implements PaymentCallback {
    /**
     * Tracker built once per instance; every event and screen view goes through it.
     */
    public final pm.e_2 tracker;

    public PiwikAnalyticsTracker(Context context) {
        this.tracker = createTracker(context);
    }

    /**
     * Maps a screen or activity simple name to an analytics title; names outside the lists are
     * silently dropped.
     */
    @Override
    public void onToken(String token) {
        String title;
        // Determine the screen title based on the provided screen class name
        if (Intrinsics.areEqual(token, mh.BindingScreen.class.getSimpleName())
                || Intrinsics.areEqual(token, nh.BindingFormScreen.class.getSimpleName())
                || Intrinsics.areEqual(token, nh.BindingResultScreen.class.getSimpleName())) {
            title = "Binding";
        } else if (Intrinsics.areEqual(token, app.payment.mobile.PaymentScreen.class.getSimpleName())
                || Intrinsics.areEqual(token, vh.PaymentFormScreen.class.getSimpleName())
                || Intrinsics.areEqual(token, vh.PaymentResultScreen.class.getSimpleName())) {
            title = "Payment";
        } else if (Intrinsics.areEqual(token, BindActivity.class.getSimpleName())) {
            title = "/Binding";
        } else {
            if (!Intrinsics.areEqual(token, PaymentActivity.class.getSimpleName())) {
                return;
            }
            title = "/Payment";
        }
        sendScreen(token, title);
    }

    @Override
    public void onResult(ValueHolder2 valueHolder2) {
        String value;
        String name;
        if (valueHolder2 instanceof TextValue) {
            // Session duration is sent as text with a " sec" suffix, for example "42 sec".
            value = Intrinsics.stringPlus(valueHolder2.getValue(), " sec");
            name = "Session duration";
        } else if (valueHolder2 instanceof CardValueSource) {
            value = valueHolder2.getValue();
            name = "User locale";
        } else if (valueHolder2 instanceof PaymentOutcome) {
            value = valueHolder2.getValue();
            name = "Payment status";
        } else {
            if (!(valueHolder2 instanceof StatusResult)) {
                return;
            }
            value = valueHolder2.getValue();
            name = "Operation status";
        }
        sendEvent(name, value);
    }

    /**
     * The numeric argument is passed unchanged to the tracker factory together with the stats URL.
     */
    public final pm.e_2 createTracker(Context context) {
        return pm.f_2.b("https://stats.example/stats/piwik.php", 4)
                .a(pm.b_2.d(context));
    }

    public final void sendEvent(String name, String value) {
        rm.d_2.c().a(name, value).c(tracker);
    }

    public final void sendScreen(String path, String title) {
        rm.d_2.c().b(path).d(title).c(tracker);
    }
}
