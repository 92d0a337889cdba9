// Stand-in for Play Core's ReviewInfo: what the Play Store hands back to launch its review sheet.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
