/*
 * Blocked-user error with the custom code fixed at 80005, so handlers of the sealed
 * UserIsBlockedException catch it.
 */
package ru.syneren.youfix.entity

class UserIsPermanentlyBlockedException(
    httpCode: Int,
    message: String
) : UserIsBlockedException(
    httpCode = httpCode,
    customCode = CustomCode,
    message = message
) {

    companion object {

        const val CustomCode = 80005

    }

}
