// Stand-in for Play Core's in-app update (com.google.android.play:core; not served by Maven Central, and the store
// behind it can't be had here): the store never offers an update.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;
}
