package app.listing

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands activity results to the listeners registered for them; a listener may remove itself while
 * being called.
 */
open class EventDispatcher {
    private val listeners = CopyOnWriteArrayList<(ActivityResult) -> Unit>()

    fun addListener(listener: (ActivityResult) -> Unit) {
        listeners += listener
    }

    fun removeListener(listener: (ActivityResult) -> Unit) {
        listeners -= listener
    }

    fun dispatch(result: ActivityResult) {
        listeners.forEach { it(result) }
    }
}
