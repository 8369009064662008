// Stand-in for the Play Core library (com.google.android.play.core.review).
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {}
}
