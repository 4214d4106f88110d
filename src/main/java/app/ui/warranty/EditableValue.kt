package app.ui.warranty

import app.listing.InputField

/**
 * Editable form fields that keep the current value next to the initial one.
 */
sealed class EditableValue<T> : InputField<T> {

    data class Price(
        override val value: Double?,
        override val initialValue: Double?
    ) : EditableValue<Double?>() {

        /**
         * Every field here always reports valid and required; the value may still be null.
         */
        override val isValid: Boolean
            get() = true
        override val isOptional: Boolean
            get() = false
    }

    data class WarrantyDays(
        override val value: Int?,
        override val initialValue: Int?
    ) : EditableValue<Int?>() {

        override val isValid: Boolean
            get() = true
        override val isOptional: Boolean
            get() = false
    }

    data class Comment(
        override val value: String?,
        override val initialValue: String?
    ) : EditableValue<String?>() {

        override val isValid: Boolean
            get() = true
        override val isOptional: Boolean
            get() = false
    }

    /**
     * Holds only a current value, with no initial value to compare against.
     */
    data class IsExecutorReadyToLocalExecution(
        override val value: Boolean?
    ) : EditableValue<Boolean?>() {

        override val isValid: Boolean
            get() = true
        override val isOptional: Boolean
            get() = false
    }
}
