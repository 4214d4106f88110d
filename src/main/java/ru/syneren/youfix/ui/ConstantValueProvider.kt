/*
 * Callable that returns the value given at construction on every call, including null.
 */
package ru.syneren.youfix.ui

class ConstantValueProvider(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return value
    }

}
