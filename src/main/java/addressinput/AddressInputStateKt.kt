/*
 * Toggles error visibility on either state variant and returns a new state; both branches use
 * copy, so the receiver is left unchanged.
 */
package addressinput

import addressinput.AddressInputState.AutocompleteState
import addressinput.AddressInputState.RawFieldsState

fun AddressInputState.showErrors(): AddressInputState {
    return when (this) {
        is RawFieldsState -> {
            // A mutable copy lets entries be replaced while iterating the separate map built by
            // filterValues.
            val values = values.toMutableMap()
            // Only invalid fields get the flag set; valid fields keep whatever flag they already
            // had.
            values.filterValues { !it.isValid }.forEach { values[it.key] = it.value.copy(isErrorShown = true) }
            copy(values = values)
        }
        is AutocompleteState -> {
            copy(isErrorShown = true)
        }
    }
}

fun AddressInputState.clearErrors(): AddressInputState {
    return when (this) {
        is RawFieldsState -> {
            // Resets the flag on every field, valid or not.
            val values = values.entries.associate { it.key to it.value.copy(isErrorShown = false) }
            copy(values = values)
        }
        is AutocompleteState -> {
            copy(isErrorShown = false)
        }
    }
}
