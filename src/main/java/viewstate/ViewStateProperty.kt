package viewstate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * View-state properties of the screens: each keeps the value the presenter last wrote and hands it to
 * the screen's block, which shows it. Reading one before it was ever written fails.
 */
object ViewStateProperty {
    fun <T> create(onSet: (T) -> Unit): ReadWriteProperty<Any?, T> = Property(onSet)

    /** The same, for values that arrive after the view is built (loaded data). */
    fun <T> createLate(onSet: (T) -> Unit): ReadWriteProperty<Any?, T> = Property(onSet)

    private class Property<T>(private val onSet: (T) -> Unit) : ReadWriteProperty<Any?, T> {
        private var set = false
        private var value: T? = null

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            check(set) { "${property.name} was never set" }
            return value as T
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            set = true
            onSet(value)
        }
    }
}
