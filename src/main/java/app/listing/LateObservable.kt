package app.listing

import common.lateObservable
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An observable property without an initial value: the first assignment reports a null old value,
 * and reading it before any assignment fails (common's lateObservable, under the name its callers use).
 */
fun <T> Delegates.observable(
    onChange: (property: KProperty<*>, oldValue: T?, newValue: T) -> Unit
): ReadWriteProperty<Any?, T> = lateObservable(onChange)
