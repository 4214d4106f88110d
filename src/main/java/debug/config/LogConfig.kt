/*
 * Process-wide flag that enable() sets; the object offers no way to clear it.
 */
package debug.config

object LogConfig {

    private val TAG = LogConfig::class.java.canonicalName

    private var enabled = false

    fun enable() {
        enabled = true
    }
}
