/*
 * Reports whether Google Play Services can be used on this device. The answer is wrapped in a
 * Result: success with true, otherwise a failure carrying a PlayServicesException.
 */
package app.payment;

import android.content.Context;

public final class PlayServicesAvailabilityChecker implements LoadingSource {

    public final Context context;

    public PlayServicesAvailabilityChecker(Context context) {
        this.context = context;
    }

    /**
     * Any non-zero status counts as unavailable, including statuses the user might resolve.
     */
    @Override
    public nv.Result<Boolean> isLoading() {
        // A status of 0 means Play Services are available
        if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context) == 0) {
            return new nv.Result.Success<>(Boolean.TRUE);
        }
        return new nv.Result.Failure(new com.PlayServicesException("PlayServices is not available"));
    }
}
