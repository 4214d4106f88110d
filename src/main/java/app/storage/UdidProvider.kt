/*
 * Supplies a device identifier as text: the Android ID from secure settings, passed through
 * digestHex, computed once and then cached.
 */
package app.storage

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.common.digestHex
import app.common2.Logger2.LoggerFactory
import app.common2.TextProvider

class UdidProvider(
    private val context: Context,
    private val loggerFactory: LoggerFactory,
) : TextProvider {

    @Volatile
    private var cachedUdid: String? = null

    private val logger by lazy { loggerFactory.forClass(this::class) }

    @SuppressLint("HardwareIds")
    private fun readAndroidId(): String? {
        val id = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        return id.digestHex()
    }

    /**
     * Being synchronized, with a volatile cache, means concurrent first reads compute and log the
     * value only once.
     */
    @Synchronized
    private fun getOrCreateUdid(): String? {
        var result = cachedUdid
        if (result == null) {
            result = readAndroidId()
            cachedUdid = result
            logger.info("Calculate new UDID: $result")
        }
        return result
    }

    /**
     * The !! throws NullPointerException whenever the computed value is null.
     */
    override val text: String
        get() = getOrCreateUdid()!!
}
