/*
 * Lists the two inputs that selectInputType can pass to the validator: phone number and email.
 */
package mineren

enum class RestoreField {
    PHONE_NUMBER,
    EMAIL,
}
