/*
 * Shared email field rules: always required, empty when null or blank, and valid when isValidEmail
 * accepts the value.
 */
package mineren

import app.listing.InputField
import app.util.isValidEmail

interface FieldValue : InputField<String> {

    override fun isOptional(): Boolean = false

    override fun isEmpty(): Boolean = value.isNullOrBlank()

    override fun isValid(): Boolean = isValidEmail(value)

}
