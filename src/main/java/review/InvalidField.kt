/*
 * Names the review form fields that validation can flag as invalid.
 */
package review

enum class InvalidField {
    RATING,
    COMMENT
}
