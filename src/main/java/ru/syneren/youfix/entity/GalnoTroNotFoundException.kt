/*
 * Needs only an HTTP code; the custom code 12032 and the fiscal-data message are fixed.
 */
package ru.syneren.youfix.entity

class GalnoTroNotFoundException(
    httpCode: Int
) : YoufixApiException(
    httpCode = httpCode,
    customCode = CUSTOM_CODE,
    message = "Fiscal data not found"
) {

    companion object {
        const val CUSTOM_CODE = 12032
    }
}
