package common

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property with no initial value: reading it before the first write throws, and every write
 * calls onChange with the previous value (null on the first write) and the new one.
 */
@Suppress("UnusedReceiverParameter")
fun <T : Any> Delegates.dispatchOnChanges(
    onChange: (property: KProperty<*>, oldValue: T?, newValue: T) -> Unit
): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value
        this.value = value
        onChange(property, oldValue, value)
    }
}
