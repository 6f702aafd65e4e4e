/*
 * Stand-in for the Play In-App Review library's ReviewManager. There is no Play Store here, so a
 * review flow can't be had: requestReviewFlow fails; launchReviewFlow (given a flow) completes at
 * once without showing anything, as the store does when it decides not to show the card.
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return Task.failed(new IllegalStateException("no Play Store"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        return Task.done(null);
    }
}
