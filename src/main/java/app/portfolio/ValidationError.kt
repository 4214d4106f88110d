/*
 * Description errors the block editor reports: too long, or contains a phone number.
 */
package app.portfolio

enum class ValidationError {
    INVALID_LENGTH, CONTAINS_PHONE_NUMBER
}
