package listener

/** Hears a source's texts and the lifecycle events it goes through. */
interface LifecycleListener {
    fun onPrimaryText(text: String)
    fun onSecondaryText(text: String)
    fun onLifecycleChanged(source: LifecycleSource, event: LifecycleState)
}

/** What a lifecycle source tells its listeners. */
interface LifecycleSource {
    fun primaryText(): String
    fun secondaryText(): String
}

enum class LifecycleState {
    Initialized,
}
