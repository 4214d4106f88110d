package app.ui.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that hands each value assigned to it to a callback; reading it before any assignment
 * fails.
 */
class ChangeCallbackDelegate<T> private constructor(private val onChange: (T) -> Unit) : ReadWriteProperty<Any?, T> {
    private var value: T? = null
    private var isSet = false

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        check(isSet) { "Property ${property.name} is read before it is set" }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        isSet = true
        onChange(value)
    }

    companion object {
        fun <T> of(onChange: (T) -> Unit): ChangeCallbackDelegate<T> = ChangeCallbackDelegate(onChange)
    }
}
