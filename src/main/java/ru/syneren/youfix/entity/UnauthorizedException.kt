package ru.syneren.youfix.entity

class UnauthorizedException(
    httpCode: Int,
    message: String
) : YoufixApiException(
    httpCode = httpCode,
    customCode = CustomCode,
    message = message
) {

    companion object {

        // the HTTP status is reused as the custom code
        const val CustomCode = 401

    }

}
