/*
 * Filters outgoing app events and their parameters using rules read from the SDK's app settings.
 * enable() switches the filter on and loads the rules. Events flagged is_deprecated_event go into
 * a name set, and every other entry becomes an event-to-parameter rule. removeDeprecatedEvents
 * drops whole events by name, and removeDeprecatedParams strips listed keys from one event's
 * parameter map. Both removal methods do nothing until enable() has run.
 */
package app.deprecation

import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager as PortfolioFormData
import com.facebook.internal.Utility as SdkState
import com.facebook.FacebookSdk
import org.json.JSONObject

object DeprecatedEventFilter {
    /**
     * This gates both removal methods, and nothing in this object sets it back to false.
     */
    private var enabled = false
    private val deprecatedEvents = ArrayList<DeprecatedEvent>()
    private val deprecatedEventNames = HashSet<String>()

    class DeprecatedEvent(val eventName: String, var deprecatedParams: List<String>)

    @kotlin.jvm.JvmStatic
    fun enable() {
        enabled = true
        loadDeprecatedEvents()
    }

    @kotlin.jvm.Synchronized
    private fun loadDeprecatedEvents() {
        try {
            // A null settings result or a null or empty setting string returns before any rule
            // changes. An exception inside the loop is swallowed, which keeps whatever entries
            // were added before it.
            val jsonObject = PortfolioFormData.queryAppSettings(
                FacebookSdk.getApplicationId(),
                false
            )
                ?: return
            val rawAppEventsSettings: String? = jsonObject.restrictiveDataSetting
            if (rawAppEventsSettings == null || rawAppEventsSettings.length <= 0) {
                return
            }
            val jsonObject2 = JSONObject(rawAppEventsSettings)
            // Only the parameter rules are rebuilt here; names already in deprecatedEventNames
            // stay from earlier loads.
            deprecatedEvents.clear()
            val keys: Iterator<*> = jsonObject2.keys()
            while (keys.hasNext()) {
                val s = keys.next() as String
                val eventObject = jsonObject2.getJSONObject(s)
                if (eventObject == null) {
                    continue
                }
                // For example, {"x":{"is_deprecated_event":true}} adds x to the name set, and
                // {"y":{"deprecated_param":["p"]}} adds a rule removing p from y. An entry with
                // neither key adds y with an empty list.
                if (eventObject.optBoolean("is_deprecated_event")) {
                    deprecatedEventNames.add(s)
                } else {
                    val deprecatedParam = eventObject.optJSONArray("deprecated_param")
                    deprecatedEvents.add(
                        DeprecatedEvent(
                            s,
                            if (deprecatedParam != null) SdkState.convertJSONArrayToList(
                                deprecatedParam
                            ) else ArrayList()
                        )
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    @kotlin.jvm.JvmStatic
    fun removeDeprecatedParams(params: MutableMap<String?, String?>, eventName: String) {
        if (!enabled) {
            return
        }
        val paramsToRemove: MutableList<String?> = ArrayList()
        // The keys are copied first, so entries can be removed from params while the loop walks
        // the copy.
        val it: Iterator<*> = ArrayList(params.keys).iterator()
        while (it.hasNext()) {
            paramsToRemove.add(it.next() as String?)
        }
        // The loop walks a copy of the rule list, and every rule whose name matches is applied,
        // including more than one for the same event.
        val it2: Iterator<*> = ArrayList(deprecatedEvents).iterator()
        while (it2.hasNext()) {
            val de = it2.next() as DeprecatedEventFilter.DeprecatedEvent
            if (de.eventName != eventName) {
                continue
            }
            for (pr in paramsToRemove) {
                // Only keys found in both the map and the rule are removed; for example, params
                // {a,b} with rule [b,c] leaves {a}.
                if (de.deprecatedParams.contains(pr)) {
                    params.remove(pr)
                }
            }
        }
    }

    @kotlin.jvm.JvmStatic
    fun removeDeprecatedEvents(events: MutableList<AppEvent>) {
        if (!enabled) {
            return
        }
        val itr = events.iterator()
        while (itr.hasNext()) {
            // Removing through the iterator lets matching events be dropped in place without a
            // ConcurrentModificationException.
            if (deprecatedEventNames.contains(itr.next().name)) {
                itr.remove()
            }
        }
    }
}
