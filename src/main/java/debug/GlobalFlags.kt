/*
 * Holds a process-wide flag, off until enable() switches it on.
 */
package debug

import java.util.Collections
import java.util.WeakHashMap

object GlobalFlags {
    private var enabled = false
    private val registry: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun enable() {
        enabled = true
    }
}
