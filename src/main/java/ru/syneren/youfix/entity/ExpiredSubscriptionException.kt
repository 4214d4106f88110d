/*
 * Signals an expired subscription; the custom code passed upward is always 20581.
 */
package ru.syneren.youfix.entity

internal class ExpiredSubscriptionException(
    httpCode: Int,
    message: String
) : YoufixApiException(httpCode, CUSTOM_CODE, message) {
    companion object {
        const val CUSTOM_CODE = 20581
    }
}
