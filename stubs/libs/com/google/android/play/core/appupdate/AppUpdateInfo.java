// Stand-in for Play Core's in-app update (com.google.android.play:core; not served by Maven Central, and the store
// behind it can't be had here): the store never offers an update.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    /** UpdateAvailability.UPDATE_NOT_AVAILABLE. */
    public int updateAvailability() { return 1; }

    /** InstallStatus.UNKNOWN. */
    public int installStatus() { return 0; }

    public int availableVersionCode() { return 0; }

    /** No update type is allowed: the store offers none. */
    public boolean isUpdateTypeAllowed(int updateType) { return false; }
}
