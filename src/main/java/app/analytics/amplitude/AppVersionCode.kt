/*
 * Reads an app's version code from PackageInfo, using longVersionCode on Android P and later and
 * the older int versionCode before that.
 */
package app.analytics.amplitude

import android.content.pm.PackageInfo
import android.os.Build

fun getVersionCode(info: PackageInfo): Number = info.versionCodeCompat()

private fun PackageInfo.versionCodeCompat(): Number =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        longVersionCode
    } else {
        versionCode
    }
