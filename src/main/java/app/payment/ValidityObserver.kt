package app.payment

import kotlin.properties.Delegates

/** Holds whether an input is valid and reports each change of it to [onChange]. */
class ValidityObserver(private val onChange: (Boolean) -> Unit) {
    var isValid: Boolean by Delegates.observable(false) { _, _, valid -> onChange(valid) }
}
