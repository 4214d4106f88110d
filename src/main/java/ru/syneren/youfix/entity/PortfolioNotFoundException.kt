/*
 * API error with custom code 20538 and a fixed message, so only the HTTP status varies.
 */
package ru.syneren.youfix.entity

class PortfolioNotFoundException(
    httpCode: Int
) : YoufixApiException(
    httpCode = httpCode,
    customCode = CustomCode,
    message = "Portfolio not found"
){
    companion object {
        const val CustomCode = 20538
    }
}
