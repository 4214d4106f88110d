// Stand-in for Play Core's in-app update (com.google.android.play:core; not served by Maven Central, and the store
// behind it can't be had here): the store never offers an update.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) { return new AppUpdateManager(); }
}
