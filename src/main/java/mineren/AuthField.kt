/*
 * Models the auth form's email, first-name and last-name inputs as one sealed family of
 * InputField<String> values, each wrapping a nullable string.
 */
package mineren

import app.listing.InputField

sealed class AuthField : InputField<String> {

    data class Email(override val value: String?) : AuthField(), FieldValue


    data class FirstName(override val value: String?) : AuthField() {

        /**
         * A null or blank name counts as both empty and invalid; LastName repeats the same three
         * rules.
         */
        override fun isOptional() = true
        override fun isValid() = !value.isNullOrBlank()
        override fun isEmpty() = value.isNullOrBlank()
    }

    data class LastName(override val value: String?) : AuthField() {

        override fun isOptional() = true
        override fun isValid() = !value.isNullOrBlank()
        override fun isEmpty() = value.isNullOrBlank()
    }
}
