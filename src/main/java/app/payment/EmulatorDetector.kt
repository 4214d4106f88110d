package app.payment

import android.content.Context
import android.os.Build

/**
 * Tells whether the app runs on an emulator (the payment screens refuse to go on there) from the device's
 * build properties, and reports it once to the listener.
 */
class EmulatorDetector(private val context: Context) {

    fun detect(listener: ResultListener<Boolean>) {
        listener.onResult(
            Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
                Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
                Build.MANUFACTURER.contains("Genymotion") || Build.PRODUCT.contains("sdk") ||
                Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"
        )
    }

    companion object {
        /** The one detector, made from the application context on first use. */
        @JvmStatic
        var instance: EmulatorDetector? = null

        fun instance(context: Context): EmulatorDetector = instance ?: EmulatorDetector(context).also { instance = it }
    }
}
