// Stand-in for the listener type of Xiaomi's GetApps install-referrer library (com.miui.referrer, an optional
// dependency of the AppsFlyer SDK that Maven Central does not serve; the GetApps store is a device service).
// Only this type is here, which the JVM needs to load the SDK's listener class; the SDK looks for
// GetAppsReferrerClient by name and, not finding it, leaves the GetApps referrer out, as on a device without it.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)
    fun onGetAppsServiceDisconnected()
}
