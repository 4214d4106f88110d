/*
 * Signals an outdated app; the custom code is always 301.
 */
package ru.syneren.youfix.entity

class AppIsOutdatedException(
    httpCode: Int,
    message: String
) : YoufixApiException(httpCode, CUSTOM_CODE, message) {
    companion object {
        const val CUSTOM_CODE = 301
    }
}
