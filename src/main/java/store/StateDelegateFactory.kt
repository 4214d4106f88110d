package store

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Makes the holders in which a presenter keeps its state values. */
interface StateDelegateFactory {
    fun <T> holder(initial: T): Holder<T>

    class Holder<T>(var value: T)

    /** A presenter property kept in a holder; each write is also handed to onSet (the bound view's mirror). */
    class Delegate<T>(private val holder: Holder<T>, private val onSet: (T) -> Unit) : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = holder.value

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            holder.value = value
            onSet(value)
        }
    }
}

/** Keeps each value in memory, for as long as its presenter lives. */
class DefaultStore : StateDelegateFactory {
    override fun <T> holder(initial: T): StateDelegateFactory.Holder<T> = StateDelegateFactory.Holder(initial)
}
