// Stand-in for Play Core's in-app update (com.google.android.play:core; not served by Maven Central, and the store
// behind it can't be had here): the store never offers an update.
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) { this.installStatus = installStatus; }

    public int installStatus() { return installStatus; }
}
