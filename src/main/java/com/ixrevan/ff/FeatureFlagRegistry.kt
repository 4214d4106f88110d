package com.ixrevan.ff

/**
 * The SDK's feature flags; the server's values are set here once loaded. "settings" with value
 * "keys" shows the text keys instead of the texts.
 */
object FeatureFlagRegistry {

    class Flag(val key: String) {
        @Volatile
        var isEnabled: Boolean = false

        @Volatile
        var value: String? = null
    }

    val settings = Flag("settings")

    private val flags = listOf(settings)

    fun remoteFlagsRequest(): List<String> = flags.map { it.key }

    fun update(key: String, enabled: Boolean, value: String?) {
        flags.firstOrNull { it.key == key }?.let { it.isEnabled = enabled; it.value = value }
    }
}
