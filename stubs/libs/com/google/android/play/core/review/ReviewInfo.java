// Stand-in for Play Core's in-app review (the app store's rating dialog, which can't be had here): the token of
// one review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
