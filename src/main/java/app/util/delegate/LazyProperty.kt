/*
 * Delegated property computed from its owner on first read unless assigned earlier.
 */
package app.util.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LazyProperty<R, T>(private val initializer: (R) -> T) : ReadWriteProperty<R, T> {
    /**
     * A private sentinel rather than null marks the unset state, so an initializer returning null
     * is cached too.
     */
    private object Uninitialized
    private var value: Any? = Uninitialized
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        if (value == Uninitialized) value = initializer(thisRef)
        return value as T
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
    }
}
