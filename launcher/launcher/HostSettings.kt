package launcher

/**
 * Points the app's own host and protocol settings at the stub backend that main() started on this machine.
 */
object HostSettings {
    const val PORT_PROPERTY = "launcher.backend.port"

    val port: Int get() = System.getProperty(PORT_PROPERTY)?.toInt() ?: error("stub backend not started")

    fun apply() {
        System.setProperty(app.network.ApiHostSetting.HOST_PROPERTY, "127.0.0.1:$port")
        System.setProperty(app.network.ApiHostSetting.PROTOCOL_PROPERTY, "http")
        println("app host setting: http://127.0.0.1:$port")
    }
}
