/*
 * Signals an expired access token, fixing the custom code at 12040.
 */
package ru.syneren.youfix.entity

internal class AccessTokenExpiredException(
    httpCode: Int,
    message: String
) : YoufixApiException(httpCode, CUSTOM_CODE, message) {
    companion object {
        const val CUSTOM_CODE = 12040
    }
}
