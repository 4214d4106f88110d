package app.listing

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An observable property without an initial value: the first assignment reports a null old value,
 * and reading it before any assignment fails.
 */
fun <T> Delegates.observable(
    onChange: (property: KProperty<*>, oldValue: T?, newValue: T) -> Unit
): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
    private var value: T? = null
    private var isSet = false

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        check(isSet) { "Property ${property.name} is read before it is set" }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = if (isSet) this.value else null
        this.value = value
        isSet = true
        onChange(property, oldValue, value)
    }
}
