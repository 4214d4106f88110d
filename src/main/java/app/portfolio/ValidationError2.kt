/*
 * Reasons a text section fails validation: too long, or containing a phone number.
 */
package app.portfolio

enum class ValidationError2 {
    INVALID_LENGTH, CONTAINS_PHONE_NUMBER
}
