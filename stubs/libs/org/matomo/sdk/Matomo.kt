// Stand-in for the Matomo (Piwik) Android tracker (an analytics service, not served by Maven Central and
// not to be had here): a Tracker keeps each screen view and event it is given in memory, in order, and
// sends nothing anywhere.
package org.matomo.sdk

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

class Matomo private constructor(val context: Context) {
    companion object {
        private var instance: Matomo? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): Matomo =
            instance ?: Matomo(context.applicationContext ?: context).also { instance = it }
    }
}

class TrackerBuilder(val apiUrl: String, val siteId: Int) {
    fun build(matomo: Matomo): Tracker = Tracker(apiUrl, siteId)

    companion object {
        @JvmStatic
        fun createDefault(apiUrl: String, siteId: Int) = TrackerBuilder(apiUrl, siteId)
    }
}

class Tracker(val apiUrl: String, val siteId: Int) {
    /** What was tracked, as key/value maps (screen: url and action_name; event: e_c and e_a). */
    val tracked = CopyOnWriteArrayList<Map<String, String?>>()

    fun track(values: Map<String, String?>): Tracker = apply { tracked += values }
}
