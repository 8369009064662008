// Stand-in for the Play Core library (com.google.android.play.core.review): a store review service that shows nothing.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    ReviewManager() {}

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        if (reviewInfo == null) {
            throw new NullPointerException("launchReviewFlow needs the ReviewInfo from requestReviewFlow");
        }
        return new Task<>(null);
    }
}
