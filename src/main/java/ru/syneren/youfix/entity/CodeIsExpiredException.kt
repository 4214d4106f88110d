/*
 * Signals an expired code, passing the fixed custom code 10500 upward.
 */
package ru.syneren.youfix.entity

class CodeIsExpiredException(
    httpCode: Int,
    message: String
) : YoufixApiException(httpCode, CUSTOM_CODE, message) {
    companion object {
        const val CUSTOM_CODE = 10500
    }
}
