// Stand-in for Play Core's in-app review (the app store's rating dialog, which can't be had here): a review flow
// is granted and "shown" at once, with no dialog, and counted in launches.
package com.google.android.play.core.review;

import android.app.Activity;
import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public static int launches;

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        launches++;
        return new Task<>(null, null);
    }
}
