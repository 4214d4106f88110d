package store

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Makes the delegates that keep a presenter's view state; where the values live is up to the store.
 */
interface StateDelegateFactory {

    fun <T> create(initial: T): Delegate<T>

    /**
     * A stored value; onChange is called on each set (the mirror to the bound view state hangs here).
     */
    abstract class Delegate<T> : ReadWriteProperty<Any?, T> {
        var onChange: ((T) -> Unit)? = null
        abstract var value: T

        override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onChange?.invoke(value)
        }
    }
}
