/*
 * No-argument callback that finishes the payment activity with a success result. It attaches the
 * card's last four digits when present, reports the session duration if an analytics helper
 * exists, and then clears the shared analytics references.
 */
package app.payment;

import android.content.Intent;

import com.wellanor.sdk.ui.scenario.payment.PaymentActivity;
import com.wellanor.sdk.ui.util.analytics.AnalyticsHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaymentSuccessAction extends Lambda<Unit> implements Function0<Unit> {
    public final PaymentActivity activity;
    public final String lastFourDigits;

    public PaymentSuccessAction(PaymentActivity paymentActivity, String str) {
        super(0);
        this.activity = paymentActivity;
        this.lastFourDigits = str;
    }

    @Override
    public Unit invoke() {
        Intent intent = new Intent();
        String str = this.lastFourDigits;
        // Null or empty digits leave the extra out, so the returned intent then has no last-four
        // key.
        if (!(str == null || str.length() == 0)) {
            intent.putExtra("ARG_MOBILE_SDK_LAST_4_DIGITS", this.lastFourDigits);
        }
        PaymentActivity paymentActivity = this.activity;
        AnalyticsHelper analyticsHelper = AnalyticsHolder.analyticsHelper;
        if (analyticsHelper != null) {
            analyticsHelper.reportSessionDuration();
        }
        // -1 is Activity.RESULT_OK. The result must be set before finish() for the caller to
        // receive it.
        paymentActivity.setResult(-1, intent);
        paymentActivity.finish();
        AnalyticsProvider.analytics = null;
        AnalyticsProvider.scheduler = null;
        return Unit.INSTANCE;
    }
}
