package common

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A view-state delegate with no initial value: reading it before the first set fails, and each set
 * reports the old value (null the first time) and the new one.
 */
fun <T> Delegates.lateObservable(onChange: (property: KProperty<*>, oldValue: T?, newValue: T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        private var isSet = false
        private var value: T? = null

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            check(isSet) { "Property ${property.name} should be initialized before get." }
            return value as T
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val old = this.value
            this.value = value
            isSet = true
            onChange(property, old, value)
        }
    }
