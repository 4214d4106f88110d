/*
 * The caller supplies the custom code, unlike fixed-code exceptions, and an amount is also stored.
 */
package ru.syneren.youfix.entity

class InsufficientFundsException(
    httpCode: Int,
    customCode: Int,
    message: String,
    private val amount: Double
) : YoufixApiException(httpCode, customCode, message) {

}
