/*
 * Blocked-user error with the custom code fixed at 80007, so handlers of the sealed
 * UserIsBlockedException catch it.
 */
package ru.syneren.youfix.entity

class UserIsTemporaryBlockedException(
    httpCode: Int,
    message: String
) : UserIsBlockedException(
    httpCode = httpCode,
    customCode = CustomCode,
    message = message
) {

    companion object {

        const val CustomCode = 80007

    }

}
