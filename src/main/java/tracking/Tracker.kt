package tracking

/**
 * The tracker the plugins are attached to; its configuration names the instance.
 */
interface Tracker {
    fun getConfig(): Config

    interface Config {
        fun getInstanceKey(): String
    }
}
