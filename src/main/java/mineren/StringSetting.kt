/*
 * Phone-number input field that is always optional, counts as empty when blank, and is validated
 * by isValidPhone.
 */
package mineren

import app.listing.InputField
import app.util.isValidPhone

interface StringSetting : InputField<String> {
    override fun isOptional(): Boolean =
        true

    override fun isEmpty(): Boolean = value.isNullOrBlank()

    override fun isValid(): Boolean =
        isValidPhone(value)
}
