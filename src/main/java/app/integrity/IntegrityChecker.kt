/*
 * Screens app event parameters with an on-device integrity model. enable must run first: it
 * records initialization and reads the sampling gate for the app id. processParameters then passes
 * each key and value through the model, removes flagged entries and gathers them into one JSON
 * string under _onDeviceParams.
 */
package app.integrity

import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppGateKeepersManager as FeatureManager
import com.facebook.appevents.ml.ModelManager as MtmlModel
import org.json.JSONObject

object IntegrityChecker {

    private const val INTEGRITY_FEATURE_NAME = "FBSDKFeatureIntegritySample"
    private var initialized = false
    private var integritySampleEnabled = false

    @JvmStatic
    fun enable() {
        initialized = true
        integritySampleEnabled = FeatureManager.getGateKeeperForKey(INTEGRITY_FEATURE_NAME, FacebookSdk.getApplicationId(), false)
    }

    private fun predictIntegrity(textFeature: String): String {
        val vectorFeature = FloatArray(30) { 0f }
        val res = MtmlModel.predict(
            MtmlModel.Task.MTML_INTEGRITY_DETECT,
            arrayOf(vectorFeature),
            arrayOf(textFeature))
        // A missing prediction maps to none, which isFlagged reads as not flagged.
        return res?.get(0) ?: "none"
    }

    @JvmStatic
    fun processParameters(parameters: MutableMap<String, String>) {
        if (!initialized || parameters.isEmpty()) {
            return
        }

        try {
            // The keys are copied so that entries can be removed inside the loop without breaking
            // iteration.
            val keys = parameters.keys.toList()
            val res = JSONObject()
            for (key in keys) {
                val value = checkNotNull(parameters[key])
                if (isFlagged(key) || isFlagged(value)) {
                    parameters.remove(key)
                    // For example, a flagged pair {email: x} becomes _onDeviceParams =
                    // {"email":"x"} with sampling on, and {"email":""} with it off.
                    res.put(key, if (integritySampleEnabled) value else "")
                }
            }
            if (res.length() != 0) {
                parameters["_onDeviceParams"] = res.toString()
            }
        } catch (e: Exception) {
            // swallow
        }
    }

    private fun isFlagged(input: String): Boolean {
        val res = predictIntegrity(input)
        return "none" != res
    }
}
