/*
 * Turns SDK callbacks into Matomo analytics hits. Screen names become screen views titled by flow,
 * and typed result values become named events. The tracker is built once in the constructor from
 * the shared Matomo instance and reused for every hit. Screen names and value types that are not
 * listed are dropped without sending anything.
 */
package app.payment;

import android.content.Context;

import com.wellanor.sdk.ui.scenario.binding.BindActivity;
import com.wellanor.sdk.ui.scenario.payment.PaymentActivity;

import kotlin.jvm.internal.Intrinsics;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.TrackHelper;

/**
 * Implementation of [PaymentCallback] that sends analytics events to Piwik server.
 */
public final class PiwikAnalyticsTracker implements PaymentCallback {
    public final Tracker tracker;

    public PiwikAnalyticsTracker(Context context) {
        this.tracker = createTracker(context);
    }

    /**
     * The token is a simple class name. The first three fragment names are titled "Binding" and
     * the next three "Payment", while the two activities get the same titles with a leading slash.
     * Any other name returns early.
     */
    @Override
    public void onToken(String token) {
        String title;
        // Determine the screen title based on the provided screen class name
        if (Intrinsics.areEqual(token, payment2.PaymentFragment.class.getSimpleName())
                || Intrinsics.areEqual(token, com.wellanor.sdk.ui.payment_system.bankcard.requisites.RequisitesFragment.class.getSimpleName())
                || Intrinsics.areEqual(token, ui.binding.result.BindingResultSuccessFragment.class.getSimpleName())) {
            title = "Binding";
        } else if (Intrinsics.areEqual(token, app.payment.mobile.PaymentFragment.class.getSimpleName())
                || Intrinsics.areEqual(token, com.wellanor.sdk.ui.scenario.payment.PaymentDataFragment.class.getSimpleName())
                || Intrinsics.areEqual(token, app.payment.ui2.PaymentResultSuccessFragment.class.getSimpleName())) {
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

    /**
     * Picks the event name from the value's runtime type. A TextValue is treated as seconds, so a
     * value "42" is sent as "42 sec" under "Session duration". Types not listed return without
     * sending.
     */
    @Override
    public void onResult(ValueHolder2 valueHolder2) {
        String value;
        String name;
        if (valueHolder2 instanceof TextValue) {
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
     * Builds a default tracker configuration for the fixed endpoint and site number and binds it
     * to the app's Matomo singleton.
     */
    public final Tracker createTracker(Context context) {
        return TrackerBuilder.createDefault("https://stats.example/stats/piwik.php", 4)
                .build(Matomo.getInstance(context));
    }

    /**
     * The name is sent as the event category and the value as its action.
     */
    public final void sendEvent(String name, String value) {
        TrackHelper.track().event(name, value).with(tracker);
    }

    public final void sendScreen(String path, String title) {
        TrackHelper.track().screen(path).title(title).with(tracker);
    }
}
