// Stand-in for Play Core's in-app update (com.google.android.play:core; not served by Maven Central, and the store
// behind it can't be had here): the store never offers an update.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    public Task<AppUpdateInfo> getAppUpdateInfo() { return new Task<>(new AppUpdateInfo(), null); }

    /** No update is ever available, so no flow starts. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) { return false; }

    public void registerListener(InstallStateUpdatedListener listener) { }

    public void unregisterListener(InstallStateUpdatedListener listener) { }

    public Task<Void> completeUpdate() { return new Task<>(null, null); }
}
