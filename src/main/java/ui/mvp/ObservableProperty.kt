/*
 * Property delegate that stores a value and runs a callback on each assignment; reading before any
 * set returns the unset null cast to T.
 */
package ui.mvp

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObservableProperty<T>(private val onSet: (T) -> Unit) : ReadWriteProperty<Any, T> {
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        return value as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        this.value = value
        onSet(value)
    }
}
