/*
 * Wraps the respond form's editable fields as InputField values, each pairing a current value with
 * an optional starting value. The default value is the starting value, and a field counts as empty
 * when its current value is null. Every variant reports itself as valid and not optional.
 */
package app.ui.warranty

import app.listing.InputField

sealed class EditableValue<T> : InputField<T> {

    open val initialValue: T? get() = null

    override fun getDefaultValue(): T? = initialValue

    override fun isEmpty(): Boolean = value == null

    data class Price(
        override val value: Double?,
        override val initialValue: Double?
    ) : EditableValue<Double?>() {

        override fun isValid(): Boolean = true
        override fun isOptional(): Boolean = false
    }

    data class WarrantyDays(
        override val value: Int?,
        override val initialValue: Int?
    ) : EditableValue<Int?>() {

        override fun isValid(): Boolean = true
        override fun isOptional(): Boolean = false
    }

    data class Comment(
        override val value: String?,
        override val initialValue: String?
    ) : EditableValue<String?>() {

        override fun isValid(): Boolean = true
        override fun isOptional(): Boolean = false
    }

    /**
     * This variant declares no initial value, so getDefaultValue returns null for it.
     */
    data class IsExecutorReadyToLocalExecution(
        override val value: Boolean?
    ) : EditableValue<Boolean?>() {

        override fun isValid(): Boolean = true
        override fun isOptional(): Boolean = false
    }
}
