package mineren

import app.listing.InputField
import util.isValidEmail

/**
 * Email rule: always required, valid only if the value passes the email check.
 */
interface FieldValue : InputField<String> {

    override fun isRequired(): Boolean = true

    override fun isValid(): Boolean = value.isValidEmail()

}
