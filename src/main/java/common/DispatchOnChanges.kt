package common

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property with no initial value: reading it before the first write throws, and every write
 * calls onChange with the previous value (null on the first write) and the new one; the same
 * delegate as lateObservable, under the name its callers use.
 */
fun <T : Any> Delegates.dispatchOnChanges(
    onChange: (property: KProperty<*>, oldValue: T?, newValue: T) -> Unit
): ReadWriteProperty<Any?, T> = lateObservable(onChange)
