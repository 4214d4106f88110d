package app.ui.base

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A view-state property without an initial value: each set hands the property, the value before it
 * (null before the first set) and the new value to onChange.
 */
fun <T> Delegates.observable(onChange: (KProperty<*>, T?, T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        private var value: T? = null

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = value as T

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val old = this.value
            this.value = value
            onChange(property, old, value)
        }
    }

/** The same delegate under the name the screens with a non-null state read it by. */
fun <T> Delegates.notNullObservable(onChange: (KProperty<*>, T?, T) -> Unit): ReadWriteProperty<Any?, T> =
    observable(onChange)
