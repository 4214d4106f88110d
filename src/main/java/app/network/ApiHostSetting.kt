package app.network

/**
 * The API host and protocol setting of a run: the start command and the tests set these system
 * properties to the stub backend on this machine; where they are not set, the configuration's own
 * host and protocol stay.
 */
object ApiHostSetting {
    const val HOST_PROPERTY = "youfix.api.host"
    const val PROTOCOL_PROPERTY = "youfix.api.protocol"

    fun host(default: String): String = System.getProperty(HOST_PROPERTY) ?: default

    fun protocol(default: String): String = System.getProperty(PROTOCOL_PROPERTY) ?: default
}
