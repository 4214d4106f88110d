package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Simple implementation of behaviour what can define in KT delegate properties.
 */
internal class PropertyDelegate<T>(private val initialValue: T) : ReadWriteProperty<Any?, T> {
  /**
   * Each delegate instance holds its own value, starting at initialValue.
   */
  private var value: T = initialValue

  override operator fun getValue(thisRef: Any?, property: KProperty<*>) = value
  /**
   * Stores the value without checks; later reads see the last value written.
   */
  override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    this.value = value
  }
}
