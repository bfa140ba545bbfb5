// Stand-in for Play Core's in-app review (a Google Play service, not rebuilt here): the review service is there when the Play Store app is installed; a request gives a ReviewInfo at once and the review flow is a plain dialog.
package com.google.android.play.core.review;

public final class ReviewInfo {
    public final String packageName;

    public ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
