package app.payment;

import android.content.Intent;

import com.wellanor.sdk.ui.scenario.binding.BindActivity;
import com.wellanor.sdk.ui.util.analytics.AnalyticsHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Function0 interface, specific implementation for a set result action.
public final class SetResultAndFinishAction extends Lambda implements Function0 {
   
    /**
     * Activity that receives the result and is finished by invoke.
     */
    public final BindActivity activity; 
    public final String lastDigits; 

    /**
     * Constructor for the action.
     */
    public SetResultAndFinishAction(BindActivity activity, String lastDigits) {
        super(0);
        this.activity = activity;
        this.lastDigits = lastDigits;
    }

    @Override
    public Object invoke() {
        // The returned intent always carries the last digits; the transaction id is added only
        // when the view model's transaction id value is non-null.
        Intent intent = new Intent();
        intent.putExtra("ARG_MOBILE_SDK_LAST_4_DIGITS", lastDigits);

        BindActivity.Companion companion = BindActivity.Companion;
        String transactionId = activity.getViewModel().transactionIdLive.getValue();
        if (transactionId != null) {
            intent.putExtra("ARG_MOBILE_SDK_TRANSACTION_ID", transactionId);
        }

        // Report the final session analytics and close the activity with the result.
        AnalyticsHelper analyticsHelper = AnalyticsHolder.analyticsHelper;
        if (analyticsHelper != null) {
            analyticsHelper.reportSessionDuration();
        }
        // A result code of -1 equals Activity.RESULT_OK.
        activity.setResult(-1, intent);
        activity.finish();

        // Clear the analytics and scheduler instances.
        AnalyticsProvider.analytics = null;
        AnalyticsProvider.scheduler = null;

        return Unit.INSTANCE;
    }
}
