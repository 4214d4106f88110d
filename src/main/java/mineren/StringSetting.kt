package mineren

import app.listing.InputField
import app.util.isValidPhone

/**
 * Always enabled; valid only when value passes isValidPhone.
 */
interface StringSetting : InputField<String> {
    override fun isEnabled(): Boolean =
        true

    override fun isValid(): Boolean =
        value.isValidPhone()
}
