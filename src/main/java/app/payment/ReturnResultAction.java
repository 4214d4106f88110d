/*
 * No-argument callback that ends a BindActivity with result code 0 and an Intent carrying the
 * exception under ARG_MOBILE_SDK_EXCEPTION. The transaction id is added only when the activity's
 * view model has published one. Before finishing, it reports the session duration if an analytics
 * helper is set. After finishing, it clears the static AnalyticsProvider scheduler and analytics.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;

import com.wellanor.sdk.ui.scenario.binding.BindActivity;
import com.wellanor.sdk.ui.util.analytics.AnalyticsHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finishes the [BindActivity] with a cancelled result carrying the exception
 * and, when known, the transaction id.
 */
public final class ReturnResultAction extends Lambda implements Function0 {
    public final BindActivity activity;
    public final Exception exception;

    public ReturnResultAction(BindActivity bindActivity, Exception exception) {
        super(0);
        this.activity = bindActivity;
        this.exception = exception;
    }

    @Override
    public Object invoke() {
        Intent resultIntent = new Intent();
        Exception exception = this.exception;
        BindActivity bindActivity = this.activity;
        // Stored through putExtra's Serializable overload, which Throwable implements.
        resultIntent.putExtra("ARG_MOBILE_SDK_EXCEPTION", exception);

        BindActivity.Companion companion = BindActivity.Companion;
        String transactionId = bindActivity.getViewModel().transactionIdLive.getValue();
        if (transactionId != null) {
            resultIntent.putExtra("ARG_MOBILE_SDK_TRANSACTION_ID", transactionId);
        }
        Activity finishingActivity = this.activity;

        AnalyticsHelper sdkAnalyticsHelper = AnalyticsHolder.analyticsHelper;
        if (sdkAnalyticsHelper != null) {
            sdkAnalyticsHelper.reportSessionDuration();
        }
        // 0 equals Activity.RESULT_CANCELED, so the caller receives a cancelled result with the
        // error in the extras.
        finishingActivity.setResult(0, resultIntent);
        finishingActivity.finish();
        AnalyticsProvider.scheduler = null;
        AnalyticsProvider.analytics = null;
        return Unit.INSTANCE;
    }
}
