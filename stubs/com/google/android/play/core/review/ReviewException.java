// Stand-in for Play Core's ReviewException: a review request that failed, with Play's error code.
package com.google.android.play.core.review;

public final class ReviewException extends Exception {
    public ReviewException(int errorCode) {
        super("Review Error(" + errorCode + ")");
    }
}
